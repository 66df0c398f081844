/*
 * Plays the video named by the "videopath" extra and lets the user pick a time range on a 0–1000
 * range bar and an area with a crop frame laid over the player, then runs FFmpeg on a copy of the
 * file to make a new video from that area and range. A 50 ms timer posts to handler, which moves
 * the start label and the bar along with playback unless the user has dragged the bar. A single
 * message 500 ms after setup reads the player size and the duration in seconds. Until then
 * duration is 0, so every range time works out to zero. On success the result opens in
 * BearingActivity, is recorded in the download table and the activity closes.
 */
package com.dy.zmt.mpv.fg;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dy.engine.bean.Constants;
import com.dy.engine.bean.VmMessageEvent;
import com.dy.sniffings.db.table.DBDownloadHelper;
import com.dy.sniffings.model.DownloadInfo;
import com.dy.sniffings.utils.UUIDUtil;
import com.dy.zmt.R;
import com.dy.zmt.custom.CutVideoFrameView;
import com.dy.zmt.databinding.FragmentWaterRemoveBinding;
import com.dy.zmt.mpv.activities.BearingActivity;
import com.dy.zmt.mpv.basis.BasisFragment;
import com.dy.zmt.mpv.basis.anno.UserEvent;
import com.dy.zmt.mpv.dialog.RemoveDialog;
import com.dy.zmt.tool.CommonUtils;
import com.dy.zmt.tool.DateUtil;
import com.isseiaoki.simplecropview.CropImageView;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.mobile.ffmpeg.util.FFmpegAsyncUtils;
import com.mobile.ffmpeg.util.FFmpegExecuteCallback;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

@UserEvent
public class RemoveWaterFragment extends BasisFragment<FragmentWaterRemoveBinding> {

    public static RemoveWaterFragment getInstance() {
        return new RemoveWaterFragment();
    }
    /**
     * Source video path from the intent; the file is checked and copied from here on each start
     * press.
     */
    String path = "";
    VideoView videoView;

    CutVideoFrameView videoFrameView;
    private Timer mTimer = null;
    private TimerTask timerTask = null;

    CropImageView mCropImageView;
    /**
     * Handler message codes: GET_WIDTH_FROM is sent once, 500 ms after setup, and
     * GET_CURRENT_POSITION comes from the timer every 50 ms.
     */
    public static final int GET_WIDTH_FROM = 0x888;
    public static final int GET_CURRENT_POSITION = 0x889;//获取当前播放位置

    RemoveDialog dialog;

    RangeSeekBar seekBar;

    ImageButton button;
    FFmpegAsyncUtils fFmpegAsyncUtils;
    /**
     * Set when a thumb drag starts and cleared only by the play/pause button; while set, timer
     * ticks leave the label and bar alone so the chosen range stays put.
     */
    boolean isTouch = false;
    /**
     * Video length in whole seconds, from the player's millisecond duration divided by 1000; 0
     * until GET_WIDTH_FROM is handled.
     */
    long duration = 0;
    TextView mTvEnd,mTvStart;
    @Override
    public void initData() {
        // Zeroed so the stored view size reads 0 until the delayed GET_WIDTH_FROM message writes
        // the measured player size.
        SPUtils.getInstance().put("view_width", 0);
        SPUtils.getInstance().put("view_height", 0);
        videoView = mBinding.mVideoView;
        videoFrameView = mBinding.cutVideoFrameView;
        mCropImageView = mBinding.mCropImageView;
        seekBar = mBinding.rangeSeekBar;
        button = mBinding.imageButton;
        mTvEnd = mBinding.mTvEnd;
        mTvStart = mBinding.mTvStart;

        mCropImageView.setInitialFrameScale(0.5f);
        mCropImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The bar works in thousandths of the video, 0 being the start and 1000 the end; both
        // thumbs start out spanning the whole clip.
        seekBar.setProgress(0f, 1000f);

        path = getIntent().getStringExtra("videopath");
        dialog = new RemoveDialog(getActivity());
        dialog.setCanceledOnTouchOutside(false);
        seekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                if (isFromUser) {

                    LogUtils.d(leftValue + " -onRangeChanged- " + rightValue);


                    // A bar value becomes seconds, and seekTo takes milliseconds: with duration
                    // 120 and leftValue 250, current is 30 and the seek goes to 30000.
                    float current = leftValue / 1000f * duration;
                    videoView.seekTo(new Float(current).longValue() * 1000);


                    float endCurrent = rightValue / 1000f * duration;
                    mTvStart.setText(CommonUtils.calculateTime(new Float(current).intValue()));
                    mTvEnd.setText(CommonUtils.calculateTime(new Float(endCurrent).intValue()));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // Pausing and setting isTouch stop the timer from moving the thumbs while the user
                // picks the range.
                isTouch = true;

                videoView.pause();
                updateState();

                // Only the left thumb moves playback; the right thumb just updates the end label.
                if (isLeft) {
                    float seekBarProgress = view.getLeftSeekBar().getProgress();
                    LogUtils.d("isLeft:" + seekBarProgress);
                    float current = seekBarProgress / 1000f * duration;
                    videoView.seekTo(new Float(current).longValue() * 1000);
                    mTvStart.setText(CommonUtils.calculateTime(new Float(current).intValue()));
                } else {
                    float rightProgress = view.getRightSeekBar().getProgress();
                    float endCurrent = rightProgress / 1000f * duration;
                    mTvEnd.setText(CommonUtils.calculateTime(new Float(endCurrent).intValue()));
                }

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        mBinding.LeftIv.setOnClickListener(view -> {
            finish();
        });
        videoView.setUrl(path);
        videoView.setVideoController(null);
        videoView.start();
        videoView.setScreenScaleType(0);
        button.setOnClickListener(view -> {
            boolean playing = videoView.isPlaying();
            // Clearing isTouch here means that after a drag, timer syncing of the bar to playback
            // only resumes once play or pause is pressed.
            isTouch = false;
            if (playing) {
                button.setImageResource(R.drawable.ic_baseline_play_circle_outline_24);
                videoView.pause();
            } else {
                button.setImageResource(R.drawable.ic_baseline_pause_circle_outline_24);
                videoView.resume();
            }
        });
        mBinding.btnStart.setOnClickListener(view -> {
            float startRate = seekBar.getLeftSeekBar().getProgress()/1000f;
            float stopRate = seekBar.getRightSeekBar().getProgress()/1000f;

            // Bar values become whole seconds, clamped to 0..duration: with duration 90 and thumbs
            // at 100 and 1000, start is 9 and end is 90.
            int startTime = Math.round(startRate * duration);
            int endTime = Math.round(stopRate * duration);

            int end;
            if(endTime>=duration){
                end = new Long(duration).intValue();
            }else {
                end = endTime;
            }
            int current;
            if(startTime<=0){
                current = 0;
            }else {
                current = startTime;
            }

            // The crop rect is in player view pixels; the ratios below scale it to video pixels,
            // e.g. a 1920-wide video in a 960-wide view gives 2, so a 100-pixel crop width becomes
            // 200.
            RectF cropRect = mCropImageView.getActualCropRect();//裁剪框

            LogUtils.d(cropRect);
            int[] videoSize = videoView.getVideoSize();
            int width = videoView.getWidth();
            int height = videoView.getHeight();

            float deviceRate_width = new Float(videoSize[0]) / width;
            float deviceRate_height = new Float(videoSize[1]) / height;

            int cutWidth = new Float((cropRect.right - cropRect.left) * deviceRate_width).intValue();
            int cutHeight = new Float((cropRect.bottom - cropRect.top) * deviceRate_height).intValue();

            // Checked before any copy or output name is made, so a missing source ends here with a
            // toast and no FFmpeg run.
            File file = new File(path);
            if (!file.exists()) {
                ToastUtils.showShort("文件不存在");
                return;
            }
            if(ObjectUtils.isNotEmpty(videoView)){
                videoView.pause();
            }
            // FFmpeg reads this timestamp-named copy rather than the original path. It is deleted
            // however the run ends.
            String temp = CommonUtils.getNewPath(System.currentTimeMillis() + "视频去水印." + CommonUtils.getFileFormat(file.getName()));
            FileUtils.copy(path, temp);

            // The output name carries a timestamp to the second and keeps the source file's
            // extension.
            String newPath = CommonUtils.getNewPath("视频去水印" + DateUtil.formatDate(System.currentTimeMillis(), "yyyy_MM_dd_HH_mm_ss") + "." + CommonUtils.getFileFormat(file.getName()));

            fFmpegAsyncUtils = new FFmpegAsyncUtils();

            fFmpegAsyncUtils.setCallback(new FFmpegExecuteCallback() {
                @Override
                public void onFFmpegStart() {
                    dialog.show();
                    dialog.changeText("去水印进度：0%", 0f);
                }

                @Override
                public void onFFmpegSucceed(String result) {
                    FileUtils.delete(temp);
                    // Any exception from opening the player, the database write or the media scan
                    // is only printed, and the later steps, including finishing the activity, are
                    // skipped.
                    try {
                        LogUtils.d("onFFmpegSucceed:" + result);
                        ToastUtils.showShort("执行成功");
                        dialog.dismiss();
                        Intent intent = new Intent(context, BearingActivity.class);
                        intent.putExtra("key_fragment_on", Constants.PLAY_VIDEO_FRAGMENT);
                        intent.putExtra("videopath", newPath);
                        startActivity(intent);
                        File outFile=new File(newPath);
                        // Records the output as a finished entry in the download table, with its
                        // size read from the written file.
                        DownloadInfo downloadInfo=new DownloadInfo(UUIDUtil.genUUID(),outFile.getName(),"video","video_f",newPath,"","",outFile.length());
                        downloadInfo.setFileSavePath(newPath);
                        downloadInfo.setStatus("complete");
                        DBDownloadHelper.getInstance().addOrUpdate(downloadInfo);

                        // Asks the media scanner to index the new file.
                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + newPath)));


                        getActivity().finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFFmpegFailed(String result) {
                    LogUtils.d("onFFmpegFailed:" + result);
                    FileUtils.delete(temp);
                    dialog.dismiss();
                }

                @Override
                public void onFFmpegProgress(Integer progress) {
                    LogUtils.d(progress);
                    // Returning early avoids an integer division by zero before duration is known.
                    if(duration==0){
                        return;
                    }

                    // progress / duration is integer division, then divided by 10: with duration
                    // 60 and progress 30000 this gives 50; anything above 100 is capped.
                    float percent = progress / duration / 10f;
                    LogUtils.d("进度："+percent);
                    if (percent >= 100f) {
                        percent = 100f;
                    }
                    dialog.changeText("去水印进度：" + percent + "%", percent);
                }

                @Override
                public void onFFmpegCancel() {
                    FileUtils.delete(temp);
                    dialog.dismiss();
                }
            });

            int rightWidth = cutWidth;
            int rightHeight = cutHeight;
            // Offsets use the same view-to-video ratios as the size.
            int left = new Float(cropRect.left * deviceRate_width).intValue();
            int top = new Float(cropRect.top * deviceRate_height).intValue();
            //裁剪区域不超出视频边界
            if (left + rightWidth > videoSize[0]) {
                // Each overrunning edge is pulled in by one pixel, moving the offset back and
                // shrinking the size by one.
                left--;
                rightWidth--;
            }
            if (top + rightHeight > videoSize[1]) {
                top--;
                rightHeight--;
            }

            // An offset of 0 is passed as 1; the times are the clamped whole seconds from above.
            String[] commands = CommonUtils.removeWaterMark(temp, left == 0 ? 1 : left, top == 0 ? 1 : top, rightWidth, rightHeight,current,end, newPath);
            fFmpegAsyncUtils.execute(commands);
        });

        // The player size and duration are read 500 ms after playback starts instead of right
        // away.
        handler.sendEmptyMessageDelayed(GET_WIDTH_FROM, 500);

        videoView.setOnStateChangeListener(new BaseVideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void onPlayStateChanged(int playState) {

            }
        });

        startTime();
    }

    /**
     * The timer first fires after 200 ms and then every 50 ms on its own thread; it only posts a
     * message, so the view updates run in handler.
     */
    private void startTime() {
        mTimer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    Message message = new Message();
                    message.what = GET_CURRENT_POSITION;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        mTimer.schedule(timerTask, 200, 50);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == GET_WIDTH_FROM) {
                // The player size is stored under view_width and view_height and also sets the
                // size of the image loaded into the crop view, so the crop frame covers the
                // player.
                int width = videoView.getWidth();
                int height = videoView.getHeight();
                SPUtils.getInstance().put("view_width", width);
                SPUtils.getInstance().put("view_height", height);

                mCropImageView.setVisibility(View.VISIBLE);
                updateState();
                try {
                    // getDuration is in milliseconds; dividing by 1000 gives whole seconds, e.g.
                    // 95400 becomes 95.
                    duration = videoView.getDuration() / 1000;
                    mTvEnd.setText(CommonUtils.calculateTime(new Long(duration).intValue()));
                    // The crop view needs an image to draw its frame on; this one is scaled and
                    // center-cropped to the player size, so crop coordinates line up with player
                    // pixels.
                    RequestOptions options = new RequestOptions()
                            .override(width, height);
                    Drawable emptyDrawable = getActivity().getDrawable(R.drawable.empty_img);
                    Bitmap bitmap = ConvertUtils.drawable2Bitmap(emptyDrawable);
                    Bitmap transparentBitmap = CommonUtils.setBitmapAlpha(bitmap, 1);
                    Glide.with(getActivity())
                            .load(transparentBitmap)
                            .centerCrop()
                            .apply(options).into(mCropImageView);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.what == GET_CURRENT_POSITION) {
                if(isTouch){
                    return;
                }
                // Position in whole seconds as a fraction of duration, times 1000: at 30 of 120
                // seconds the left thumb goes to 250, and the right value is set back to 1000.
                long currentPosition = videoView.getCurrentPosition() / 1000;
                mTvStart.setText(CommonUtils.calculateTime(new Long(currentPosition).intValue()));
                float result = new Double(new Double(currentPosition).doubleValue() / duration).floatValue() * 1000;
                seekBar.setProgress(result, 1000);

            }
        }
    };

    /**
     * Shows the pause icon while playing and the play icon otherwise.
     */
    private void updateState() {
        if (videoView.isPlaying()) {
            button.setImageResource(R.drawable.ic_baseline_pause_circle_outline_24);
        } else {

            button.setImageResource(R.drawable.ic_baseline_play_circle_outline_24);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (ObjectUtils.isNotEmpty(videoView)) {
            videoView.pause();
        }
    }

    @Override
    public void onDestroy() {
        // Stops what this fragment started: playback and the player, the position timer, the
        // progress dialog and any FFmpeg job.
        super.onDestroy();
        if (ObjectUtils.isNotEmpty(videoView)) {
            videoView.pause();
            videoView.release();
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (ObjectUtils.isNotEmpty(dialog)) {
            dialog.dismiss();
        }
        if (ObjectUtils.isNotEmpty(fFmpegAsyncUtils)) {
            fFmpegAsyncUtils.onCancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VmMessageEvent messageEvent) {
        String message = messageEvent.getMessage();
        if (ObjectUtils.equals(message, "load_data_url")) {
        }
    }

    @Override
    public int getRootViewId() {
        return R.layout.fragment_water_remove;
    }

}
