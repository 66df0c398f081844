/*
 * Lets the user pick a local video, write a fresh tag into it so its MD5 changes, and run an
 * FFmpeg command over a copy of it, while listing the past runs stored as MDBean rows. A video is
 * chosen through selectVideo, BearingActivity and onActivityResult, which set path and duration.
 * The start button reads both of these, tags the file, copies it to a temporary path and runs
 * FFmpeg from that copy into a dated output file. The FFmpeg callbacks drive the shared
 * DelRepeatDialog and delete the temporary copy. On success they also save an MDBean record,
 * register the output in the download database and refresh the list through reload.
 */
package com.dy.zmt.mpv.fg;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.dy.zmt.databinding.FragmentVideoRemoveBinding;
import com.dy.zmt.mpv.activities.BearingActivity;
import com.dy.zmt.mpv.adapter.TopAdapter;
import com.dy.zmt.mpv.basis.BasisFragment;
import com.dy.zmt.mpv.basis.anno.UserEvent;
import com.dy.zmt.mpv.dialog.DelRepeatDialog;
import com.dy.zmt.pojo.MDBean;
import com.dy.zmt.tool.CommonUtils;
import com.dy.zmt.tool.DateUtil;
import com.hjq.permissions.OnPermissionCallback;
import com.kongzue.dialog.v3.MessageDialog;
import com.mobile.ffmpeg.util.FFmpegAsyncUtils;
import com.mobile.ffmpeg.util.FFmpegExecuteCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

import xyz.doikki.videoplayer.player.VideoView;

@UserEvent
public class VideoRemoveFragment extends BasisFragment<FragmentVideoRemoveBinding> {

  /**
   * A new instance is made on each start press, and its callback captures that run's temporary and
   * output paths.
   */
  FFmpegAsyncUtils fFmpegAsyncUtils;
  /**
   * One progress dialog shared by the start handler and every FFmpeg callback. It is made in
   * initData and made again in the start handler if it is empty.
   */
  DelRepeatDialog delRepeatDialog;

  public static VideoRemoveFragment newInstance() {
    return new VideoRemoveFragment();
  }

  ImageView ivAliAdd;
  RecyclerView recyclerView;
  Toolbar toolbar;
  ImageView ivPreview;

  TopAdapter topAdapter;
  /**
   * reload replaces this list instead of changing it and hands the same list to the adapter, so
   * the item click's get(position) indexes exactly the rows on screen.
   */
  List<MDBean> mdBeanArrayList = new ArrayList<>();
  /**
   * path and duration are always set together in onActivityResult. The start button refuses to run
   * while path is empty.
   */
  String path; //视频选择器地址
  long startTime = 0L;
  long endTime = 0l;
  /**
   * A duration of 0 means the length is unknown, and onFFmpegProgress then skips its updates.
   */
  long duration = 0;
  VideoView videoView;

  @Override
  public void initData() {
    delRepeatDialog = new DelRepeatDialog(getActivity());
    // The dialog cannot be dismissed by a tap outside it, but the start handler later makes it
    // cancelable.
    delRepeatDialog.setCanceledOnTouchOutside(false);
    mBinding.setFragment(this);
    ivAliAdd = mBinding.ivAliAdd;
    recyclerView = mBinding.recyclerView;
    toolbar = mBinding.toolbar;
    ivPreview = mBinding.ivPreview;
    videoView = mBinding.player;
    toolbar.setTitle("视频去重");
    StatusBarUtil.setStatusBarColor(getActivity(), getResources().getColor(R.color.app_def));
    setSupportActionBarBackgroup(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // Clearing deletes every MDBean row, which removes only the records and leaves the video files
    // alone. reload then shows the empty-state animation.
    mBinding.clear.setOnClickListener(view -> {

      AlertDialog.Builder builder = new AlertDialog.Builder(context);
      builder.setTitle("提示");
      builder.setMessage("是否清除所有MD5修改记录?");
      builder.setIcon(R.mipmap.ic_launcher_round);
      builder.setCancelable(true);
      builder.setPositiveButton("确定", (dialog, which) -> {
        LitePal.deleteAll(MDBean.class);
        reload();
        ToastUtils.showShort("已清理");
        dialog.dismiss();
      });
      builder.setNegativeButton("取消", (dialog, which) -> {
        dialog.dismiss();
      });
      builder.show();

    });
    // The adapter starts with the initial empty list, and reload later gives it each replacement
    // list.
    topAdapter = new TopAdapter(mdBeanArrayList);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    layoutManager.setOrientation(RecyclerView.VERTICAL);
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());
    recyclerView.addItemDecoration(dividerItemDecoration);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(topAdapter);

    // A record here only confirms that the change was made in place on the original file, so the
    // click shows a message and opens nothing.
    topAdapter.setOnItemClickListener((adapter, view, position) -> {
      MDBean mdBean = mdBeanArrayList.get(position);
      if (mdBean != null) {
        MessageDialog.show((AppCompatActivity) getActivity(), "温馨提示", "视频MD5值已经修改成功（在原视频基础上进行修改，无需另外下载）");
      }
    });

    mBinding.ivAliAddLin.setOnClickListener(view -> selectVideo());


    mBinding.btnStart.setOnClickListener(view -> {

      if (ObjectUtils.isEmpty(path)) {
        ToastUtils.showShort("请您先选择视频");
        return;
      }

      // The dialog is made again here in case it is empty. The progress text starts at 0 before
      // any file work begins.
      if (ObjectUtils.isEmpty(delRepeatDialog)) {
        delRepeatDialog = new DelRepeatDialog(getActivity());
      }
      delRepeatDialog.setCancelable(true);
      delRepeatDialog.show();
      delRepeatDialog.changeText("MD5转化进度：0%", 0f);

      File file = new File(path);
      try {
        // The tag is a fixed prefix plus CommonUtils.getMyUUID(). It is written into the original
        // file at path, so that file's bytes and MD5 change, and the same tag is saved in the
        // MDBean record on success.
        String md5 = "230601" + CommonUtils.getMyUUID();
        CommonUtils.writeToFile(file, md5, true);

          // The copy is taken after the tag is written, so FFmpeg's input carries it. The
          // millisecond timestamp keeps repeated copies apart. It is deleted however the run ends.
          String newPath = CommonUtils.getNewPath(System.currentTimeMillis() + "视频去重." + CommonUtils.getFileFormat(file.getName()));
          FileUtils.copy(path, newPath);

        // The output name uses the source extension and a timestamp down to the second, so two
        // runs in the same second get the same output name.
        String outPutFile = CommonUtils.getNewPath("视频去重" + DateUtil.formatDate(System.currentTimeMillis(), "yyyy_MM_dd_HH_mm_ss") + "." + CommonUtils.getFileFormat(file.getName()));
        fFmpegAsyncUtils = new FFmpegAsyncUtils();
        fFmpegAsyncUtils.setCallback(new FFmpegExecuteCallback() {
          @Override
          public void onFFmpegStart() {
            // When FFmpeg starts, the dialog switches from the MD5 label to the "镜像反转" label,
            // reset to 0.
            delRepeatDialog.changeText("镜像反转：0%", 0f);
          }

          @Override
          public void onFFmpegSucceed(String message) {
            // The temporary copy is deleted first, so it goes away even if a later step here
            // throws. The success, failure and cancel callbacks all delete it.
            FileUtils.delete(newPath);
            try {
              LogUtils.d("onFFmpegSucceed:" + message);
              ToastUtils.showShort("执行成功");

              // One MD5 record per run: the processed video and the tag written into it.
              MDBean mdBean = new MDBean();
              mdBean.setName(file.getName());
              mdBean.setPath(file.getPath());
              mdBean.setMd5(md5);
              mdBean.setTimestamp(System.currentTimeMillis());
              mdBean.save();
              // reload runs after save so the new record appears at the top, since reload sorts by
              // timestamp with the newest first.
              reload();

              if (ObjectUtils.isNotEmpty(delRepeatDialog))
                delRepeatDialog.dismiss();

              if (ObjectUtils.isNotEmpty(outPutFile)) {
                String genUUID = UUIDUtil.genUUID();
                File video = new File(outPutFile);
                // The output is registered as a completed download under a fresh UUID so the
                // download manager lists it. The same UUID is what PlayDetailAct uses to open the
                // preview.
                DownloadInfo downloadInfo = new DownloadInfo(genUUID, video.getName(), "video", "video_f",
                    outPutFile, "",
                    "", video.length());
                downloadInfo.setFileSavePath(outPutFile);
                downloadInfo.setStatus("complete");
                DBDownloadHelper.getInstance().addOrUpdate(downloadInfo);
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + outPutFile)));

                DialogUtils.showCommonDialog(getActivity(), false, "视频处理完成，您可以在下载管理或本机相册中查看", "知道了", "预览视频", () -> {
                }, () -> {
                  PlayDetailAct.startAct(getActivity(), genUUID);
                });
              }
            } catch (Exception e) {
              e.printStackTrace();
            }

          }

          @Override
          public void onFFmpegFailed(String message) {
            LogUtils.d("onFFmpegFailed:" + message);
            FileUtils.delete(newPath);
            if (ObjectUtils.isNotEmpty(delRepeatDialog))
              delRepeatDialog.dismiss();
          }

          @Override
          public void onFFmpegProgress(Integer progress) {
            LogUtils.d(progress);
            // Without a known duration no percentage can be worked out, so the dialog keeps its
            // last text.
            if (duration == 0)
              return;
            // The percentage is worked out by CommonUtils.percent from the reported progress and
            // the duration. Anything at or above 100 is shown as 100, so a result of 103.5
            // displays as 100%.
            Float percent = CommonUtils.percent(progress, duration);
            LogUtils.d("进度：" + percent);
            if (percent >= 100)
              percent = 100f;
            delRepeatDialog.changeText("镜像反转：" + percent + "%", percent);
          }

          @Override
          public void onFFmpegCancel() {
            FileUtils.delete(newPath);
            delRepeatDialog.dismiss();
          }
        });
        // The single command from mirroringVideo is wrapped as the only entry of the command
        // array. It reads the tagged copy and writes to outPutFile.
        String[] cmd = CommonUtils.mirroringVideo(newPath, outPutFile);
        fFmpegAsyncUtils.execute(new String[][]{cmd});

        Message message = Message.obtain();
        message.what = 24;


        // startTime marks when the run was submitted.
        startTime = System.currentTimeMillis();
      } catch (Exception e) {
        // This catch covers only failures before or while FFmpeg is started, such as the tag
        // write, the copy, building the paths or execute. Errors that happen later are reported
        // through the callbacks.
        e.printStackTrace();
        delRepeatDialog.dismiss();
        ToastUtils.showShort("执行失败");
      }
    });

    mBinding.ivPreview.setOnClickListener(view -> selectVideo());
    reload();
  }

  /**
   * The picker opens only once media permissions are granted. It is started with RESULT_CODE_MOV,
   * so its answer arrives in the second branch of onActivityResult.
   */
  public void selectVideo() {
    PermissionTool.requestMediaPermissions(context, new OnPermissionCallback() {
      @Override
      public void onGranted(List<String> permissions, boolean all) {
        Intent intent = new Intent(context, BearingActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("key_fragment_on", Constants.VIDEO_SELECT_FRAGMENT);
        startActivityForResult(intent, Constants.RESULT_CODE_MOV);
      }

      @Override
      public void onDenied(List<String> permissions, boolean never) {
        ToastUtils.showShort("权限未授予，无法使用该功能");
      }
    });
  }

  private void reload() {
    // Reloads every MDBean row with the newest first. An empty result swaps the list for the
    // animation, and any result is handed to the adapter.
    mdBeanArrayList = LitePal.order("timestamp desc").find(MDBean.class);
    if (mdBeanArrayList.size() == 0) {
      mBinding.animationView.setVisibility(View.VISIBLE);
      mBinding.recyclerView.setVisibility(View.GONE);
    } else {
      mBinding.animationView.setVisibility(View.GONE);
      mBinding.recyclerView.setVisibility(View.VISIBLE);
    }
    topAdapter.setNewData(mdBeanArrayList);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Two pickers can answer. RESULT_CODE_OTHER_MOV returns a list in "selectItems" and only its
    // first entry is used. RESULT_CODE_MOV, from selectVideo, returns a single path in
    // "videopath".
    if (requestCode == Constants.RESULT_CODE_OTHER_MOV && resultCode == Activity.RESULT_OK) {
      ArrayList<String> selectItems = data.getStringArrayListExtra("selectItems");

      if (ObjectUtils.isEmpty(selectItems)) {
        return;
      }

      path = selectItems.get(0);
      // The duration is read once at selection time. onFFmpegProgress divides against this value.
      duration = CommonUtils.getLocalVideoDuration(path);
      mBinding.ivAliAddLin.setVisibility(View.GONE);
      ivPreview.setVisibility(View.VISIBLE);
      // frame(0) makes Glide load the video's first frame as a cropped thumbnail in place of the
      // add panel.
      Glide.with(getActivity()).setDefaultRequestOptions(new RequestOptions().frame(0).centerCrop()).load(path).into(ivPreview);
    } else if (requestCode == Constants.RESULT_CODE_MOV && resultCode == Activity.RESULT_OK) {
      String selectPath = data.getStringExtra("videopath");

      if (ObjectUtils.isEmpty(selectPath)) {
        return;
      }
      path = selectPath;
      duration = CommonUtils.getLocalVideoDuration(path);
      mBinding.ivAliAddLin.setVisibility(View.GONE);
      ivPreview.setVisibility(View.VISIBLE);
      Glide.with(getActivity()).setDefaultRequestOptions(new RequestOptions().frame(0).centerCrop()).load(path).into(ivPreview);
    }
  }

  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if (msg.what == 24) {
        String content = (String) msg.obj;
        delRepeatDialog.changeText("MD5转化进度：" + content + "%", Float.valueOf(content));

      } else if (msg.what == 40) {
        endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 2000) {
          delRepeatDialog.dismiss();
          ToastUtils.showShort("转化完成");
        } else {
          try {
            Thread.sleep(2000 - time);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
          delRepeatDialog.dismiss();
        }
        reload();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("修改成功快去看看吧！");
        builder.setCancelable(false);
        builder.setPositiveButton("确定", (dialog, which) -> {
          dialog.dismiss();
        });
        builder.show();

      }
    }
  };

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Dismisses the shared dialog so it does not outlive the fragment, for example if a run is
    // still going when the screen closes.
    if (ObjectUtils.isNotEmpty(delRepeatDialog))
      delRepeatDialog.dismiss();
  }

  @Override
  public int getRootViewId() {
    return R.layout.fragment_video_remove;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void Event(VmMessageEvent messageEvent) {
    messageEvent.getMessage();
  }

}
