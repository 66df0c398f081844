/*
 * Replaces a video's soundtrack in two FFmpeg passes, both started by one start button.
 * selectVideo and selectMusic launch pickers whose results arrive in onActivityResult, which
 * stores the video path, its duration and a private copy of the chosen audio in bgmpath. Pressing
 * start copies the video and runs CommonUtils.removeBgm on the copy through FFmpegAsyncUtils. On
 * success the intermediate file is posted to the handler, which runs CommonUtils.videoAddBgm with
 * bgmpath through FFmpegCmd. The finished file is recorded in DBDownloadHelper, announced to the
 * media scanner and offered for preview, and a non-cancelable RemoveRepeatDialog stays up through
 * both passes.
 */
package com.dy.zmt.mpv.fg;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dy.engine.bean.Constants;
import com.dy.engine.bean.VmMessageEvent;
import com.dy.sniffings.db.table.DBDownloadHelper;
import com.dy.sniffings.model.DownloadInfo;
import com.dy.sniffings.utils.DialogUtils;
import com.dy.sniffings.utils.PermissionTool;
import com.dy.sniffings.utils.StatusBarUtil;
import com.dy.sniffings.utils.UUIDUtil;
import com.dy.sniffings.view.PlayDetailAct;
import com.dy.zmt.R;
import com.dy.zmt.databinding.FragmentModifyBgmBinding;
import com.dy.zmt.mpv.activities.BearingActivity;
import com.dy.zmt.mpv.basis.BasisFragment;
import com.dy.zmt.mpv.basis.anno.UserEvent;
import com.dy.zmt.mpv.dialog.RemoveRepeatDialog;
import com.dy.zmt.tool.CommonUtils;
import com.dy.zmt.tool.DateUtil;
import com.frank.ffmpeg.FFmpegCmd;
import com.frank.ffmpeg.listener.OnHandleListener;
import com.hjq.permissions.OnPermissionCallback;
import com.mobile.ffmpeg.util.FFmpegAsyncUtils;
import com.mobile.ffmpeg.util.FFmpegExecuteCallback;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.doikki.videoplayer.player.VideoView;

@UserEvent
public class ModifyBgmFragment extends BasisFragment<FragmentModifyBgmBinding> {

    ModifyBgmFragment modifyBgmFragment;

    ImageView ivAdd;
    LottieAnimationView animationView;
    Toolbar toolbar;
    VideoView player;
    ImageView ivBgmAdd;
    ImageView ivPreview;
    TextView tvAdd;
    TextView tvBgm;
    ImageView ivBgm;
    /**
     * Path of the chosen video, taken from the "videopath" result extra; the start button refuses
     * to run while it is empty, and the second pass reads it again for the output name and
     * duration.
     */
    String videopath;
    /**
     * Duration of the chosen video as returned by CommonUtils.getLocalVideoDuration; it stays 0
     * until a video is picked, and the first pass skips its progress log while it is 0.
     */
    long duration = 0L;
    /**
     * Progress dialog created anew on each start press; the second pass updates it with progress
     * and dismisses it when it ends.
     */
    RemoveRepeatDialog removeRepeatDialog;

    public static ModifyBgmFragment newInstance() {
        return new ModifyBgmFragment();
    }

    /**
     * Runner for the first pass, which removes the soundtrack; a new one is built on each start
     * press.
     */
    FFmpegAsyncUtils ffmpegAsyncUtils;

    /**
     * Receives the first pass's result: message 24 carries the path of the video whose soundtrack
     * was removed, and this handler starts the second pass that mixes in bgmpath.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 24) {
                String path = (String) msg.obj;
                if (ObjectUtils.isNotEmpty(path)) {
                    // The output keeps the original video's extension, and the duration handed to
                    // videoAddBgm is read from the original video, not from the intermediate file.
                    String oldName = new File(videopath).getName();
                    String videoDuration = CommonUtils.formatDuration(CommonUtils.getLocalVideoDuration(videopath));
                    // A timestamp down to the second keeps names from successive runs apart; this
                    // name is separate from the one the first pass wrote to.
                    String outPutFile = CommonUtils.getNewPath("视频修改背景音乐" + DateUtil.formatDate(System.currentTimeMillis(), "yyyy_MM_dd_HH_mm_ss") + "." + CommonUtils.getFileFormat(oldName));
                    String[] commands = CommonUtils.videoAddBgm(path,bgmpath,videoDuration,outPutFile);
                    FFmpegCmd.execute(commands, new OnHandleListener() {
                        @Override
                        public void onMsg(String message) {
                            LogUtils.d("onMsg："+ message);
                        }

                        @Override
                        public void onProgress(int progress, int progressTime) {
                            LogUtils.d("进度：" + progress+"    长度："+progressTime);
                            // Progress from FFmpegCmd is forwarded to the dialog with an empty
                            // label.
                            removeRepeatDialog.changeText("", progress);
                        }

                        @Override
                        public void onEnd(int result, String resultMsg) {
                            LogUtils.d("进度：" + resultMsg);
                            // The intermediate soundless file is deleted whatever the result,
                            // before the output is checked.
                            FileUtils.delete(path);
                            if (ObjectUtils.isNotEmpty(removeRepeatDialog))
                                removeRepeatDialog.dismiss();
                            if (ObjectUtils.isNotEmpty(outPutFile)) {
                                File mFile = new File(outPutFile);
                                // File.length returns 0 both for a missing and for an empty file,
                                // so either counts as failure and nothing is recorded.
                                if (mFile.length() == 0) {
                                    ToastUtils.showShort("替换失败");
                                    return;
                                }
                                ToastUtils.showShort("替换成功");
                                // The generated id is both the key of the new database entry and
                                // the value the preview button hands to PlayDetailAct.
                                String id = UUIDUtil.genUUID();
                                String title = mFile.getName();
                                DownloadInfo info = new DownloadInfo(id, title, "video", "video_f", outPutFile, "", "", mFile.length());
                                info.setFileSavePath(outPutFile);
                                info.setStatus("complete");
                                DBDownloadHelper.getInstance().addOrUpdate(info);
                                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + outPutFile)));
                                // The first button only closes the dialog; the second opens the
                                // player for the saved entry.
                                DialogUtils.showCommonDialog(getActivity(), false, "视频处理完成，您可以在下载管理或本机相册中查看", "知道了",
                                        "预览视频",
                                        () -> {

                                        },
                                        () -> {
                                            PlayDetailAct.startAct(getActivity(), id);
                                        });
                            }
                        }

                        @Override
                        public void onBegin() {

                        }
                    });

                }
            }
        }
    };

    @Override
    public int getRootViewId() {
        return R.layout.fragment_modify_bgm;
    }

    @Override
    public void initData() {
        modifyBgmFragment = this;
        mBinding.setFragment(this);

        ivAdd = mBinding.ivAdd;
        toolbar = mBinding.toolbar;
        player = mBinding.player;
        ivBgmAdd = mBinding.ivBgmAdd;
        ivPreview = mBinding.ivPreview;
        tvAdd = mBinding.tvAdd;
        tvBgm = mBinding.tvBgm;
        ivBgm = mBinding.ivBgm;
        animationView = mBinding.lottieAnimationView;

        toolbar.setTitle("视频换背景音乐");
        StatusBarUtil.setStatusBarColor(getActivity(), getResources().getColor(R.color.app_def));
        setSupportActionBarBackgroup(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        StatusBarUtil.setStatusBarDarkTheme(getActivity(), false);
        mBinding.ivAdd.setOnClickListener(v -> selectVideo());
        mBinding.tvAdd.setOnClickListener(v -> selectVideo());
        // Start button: both a video and music must be chosen before anything is shown or copied.
        mBinding.btnStart.setOnClickListener(v -> {
            if (ObjectUtils.isEmpty(videopath)) {
                ToastUtils.showShort("请您先选择视频");
                return;
            }
            if (ObjectUtils.isEmpty(bgmpath)) {
                ToastUtils.showShort("请您选择背景音乐");
                return;
            }
            // Not cancelable. It is dismissed when the copy or the first pass fails, or in onEnd of
            // the second pass.
            removeRepeatDialog = new RemoveRepeatDialog(getActivity());
            removeRepeatDialog.setCancelable(false);
            removeRepeatDialog.setCanceledOnTouchOutside(false);
            removeRepeatDialog.show();
            File mFile = new File(videopath);
            try {
                // The first pass works on a timestamp-named copy of the video made with
                // getNewFilePath1, so the picked file itself is never handed to FFmpeg; the copy
                // is deleted when the first pass succeeds or fails.
                String destFile = CommonUtils.getNewFilePath1(getActivity(), System.currentTimeMillis() + "视频换背景音乐." + CommonUtils.getFileFormat(mFile.getName()));
                boolean success = FileUtils.copy(videopath, destFile);
                if (success) {
                    // Output of the first pass; message 24 makes it the input of the second pass,
                    // whose onEnd deletes it.
                    String outPutFile = CommonUtils.getNewPath("视频修改背景音乐" + DateUtil.formatDate(System.currentTimeMillis(), "yyyy_MM_dd_HH_mm_ss") + "." + CommonUtils.getFileFormat(mFile.getName()));
                    ffmpegAsyncUtils = new FFmpegAsyncUtils();
                    ffmpegAsyncUtils.setCallback(new FFmpegExecuteCallback() {
                        @Override
                        public void onFFmpegStart() {

                        }

                        @Override
                        public void onFFmpegSucceed(String msg) {
                            // The copy is no longer needed once the soundless file exists.
                            FileUtils.delete(destFile);
                            try {
                                Message message = Message.obtain();
                                message.what = 24;
                                message.obj = outPutFile;
                                // The message is posted only after a 1.5 s pause on the callback's
                                // thread; if the sleep throws, the exception is printed and no
                                // message is posted.
                                Thread.sleep(1500);
                                handler.sendMessage(message);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFFmpegFailed(String msg) {
                            LogUtils.d("onFFmpegFailed:" + msg);
                            FileUtils.delete(destFile);
                            removeRepeatDialog.dismiss();
                            ToastUtils.showShort("替换失败");
                        }

                        @Override
                        public void onFFmpegProgress(Integer num) {
                            LogUtils.d(num);
                            // Progress is only logged, as a percentage of duration; a duration of
                            // 0 skips it.
                            if (duration == 0) return;
                            LogUtils.d("进度：" + CommonUtils.percent(num, duration));
                        }

                        @Override
                        public void onFFmpegCancel() {

                        }

                    });

                    // execute takes a batch of commands, here a single one built by CommonUtils.
                    String[] command = CommonUtils.removeBgm(destFile, outPutFile);
                    ffmpegAsyncUtils.execute(new String[][]{command});
                } else {
                    removeRepeatDialog.dismiss();
                    ToastUtils.showShort("替换失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });

        // Tapping the preview thumbnail picks another video.
        mBinding.ivPreview.setOnClickListener(v -> selectVideo());
        ivBgmAdd.setOnClickListener(v -> selectMusic());
        tvBgm.setOnClickListener(v -> selectMusic());
        animationView.setOnClickListener(v -> selectMusic());

    }

    /**
     * Asks for media permissions first and opens the system picker for any audio type only once
     * they are granted; the chosen item comes back to onActivityResult under BGM_REQUEST_CODE.
     */
    public void selectMusic() {
        PermissionTool.requestMediaPermissions(getActivity(), new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {

                Intent audioIntent = new Intent(Intent.ACTION_GET_CONTENT);
                audioIntent.setType("audio/*");
                audioIntent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(audioIntent, Constants.BGM_REQUEST_CODE);
            }
        });

    }

    /**
     * Opens BearingActivity showing VIDEO_SELECT_FRAGMENT; RESULT_CODE_OTHER_BGM_VIDEO serves as
     * the request code, and the result is expected to carry the chosen file in the "videopath"
     * extra.
     */
    public void selectVideo() {
        PermissionTool.requestMediaPermissions(getActivity(), new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                Intent intent = new Intent(context, BearingActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("key_fragment_on", Constants.VIDEO_SELECT_FRAGMENT);
                startActivityForResult(intent, Constants.RESULT_CODE_OTHER_BGM_VIDEO);
            }
        });
    }

    /**
     * Checked by the start button and read by the second pass when the handler gets message 24.
     */
    String bgmpath;

    /**
     * Handles two results: the chosen video, which updates videopath, duration and the thumbnail,
     * and the chosen audio, which is resolved to a file path and copied.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.RESULT_CODE_OTHER_BGM_VIDEO && resultCode == Activity.RESULT_OK) {
            videopath = data.getStringExtra("videopath");
            if (ObjectUtils.isEmpty(videopath)) return;
            // The duration is read once here and reused for the first pass's progress log.
            duration = CommonUtils.getLocalVideoDuration(videopath);
            mBinding.tvAdd.setVisibility(View.GONE);
            mBinding.ivAdd.setVisibility(View.GONE);
            ivPreview.setVisibility(View.VISIBLE);
            // frame(0) makes Glide decode the first video frame as a still, center-cropped into
            // the preview.
            Glide.with(getActivity()).setDefaultRequestOptions(new RequestOptions().frame(0).centerCrop()).load(videopath).into(ivPreview);
        } else if (requestCode == Constants.BGM_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();
                // The DATA column holds the file path on disk; the Images constant resolves to the
                // same column name that audio rows use.
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = getActivity().getContentResolver().query(uri, proj, null, null, null);
                int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                // The picked file itself; the field only ever names the private copy made below,
                // which onDestroy deletes.
                String pickedPath = cursor.getString(dataColumn);
                cursor.close();
                if (ObjectUtils.isEmpty(pickedPath)) {
                    ToastUtils.showShort("无法获取到路径，请重新选择");
                    return;
                }
                // The extension is whatever follows the last dot, so "song.mp3" gives "mp3" and a
                // copy path from getNewFilePath ending in ".mp3"; with no dot, lastIndexOf gives
                // -1 and the whole path is taken.
                String fileFormat = pickedPath.substring(pickedPath.lastIndexOf(".") + 1);
                String bgmCopyPath= CommonUtils.getNewFilePath(getActivity(), "." + fileFormat);
                boolean success = FileUtils.copy(pickedPath,bgmCopyPath);
                LogUtils.d("bgmpath:" + pickedPath+"  outPutFile:"+bgmCopyPath+"success:"+success);
                if (success){
                    String bgmFileName = pickedPath.trim();
                    // Only the name after the last slash is shown, so "/music/song.mp3" becomes
                    // "song.mp3".
                    bgmFileName = bgmFileName.substring(bgmFileName.lastIndexOf("/") + 1);
                    tvBgm.setText(bgmFileName);
                    ivBgmAdd.setVisibility(View.GONE);
                    // The animation takes the place of the add icon as the sign that music is set.
                    animationView.setVisibility(View.VISIBLE);
                    animationView.playAnimation();

                    // Work on the private copy from now on; it is deleted in onDestroy, and an
                    // earlier pick's copy is deleted here
                    if (ObjectUtils.isNotEmpty(this.bgmpath)) {
                        FileUtils.delete(this.bgmpath);
                    }
                    this.bgmpath = bgmCopyPath;

                    LogUtils.d(bgmCopyPath);
                }


            }
        }
    }

    /**
     * Called by EventBus on the main thread for each VmMessageEvent; it reads the message and
     * changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VmMessageEvent messageEvent) {
        messageEvent.getMessage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ObjectUtils.isNotEmpty(bgmpath)) {
            FileUtils.delete(bgmpath);
        }
    }
}
