/*
 * Shows a preview player and a download button for the first parsed video link, driven by EventBus
 * messages. A "set_son_video" event stores the list in mData and value and rejects empty or mp3
 * results. On first use (videoView tag "t") it builds the controller, the cover thumbnail and the
 * URL with headers. "video_destroy" releases the player and resets the tag to "t". The download
 * button checks media permissions, then either queues an http URL for VideoSniffer, whose callback
 * calls startDownload, or parses the string as JSON into a VideoInfo and downloads it at once.
 */
package com.dy.zmt.mpv.fg;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dy.engine.bean.VmMessageEvent;
import com.dy.sniffings.model.DetectedVideoInfo;
import com.dy.sniffings.model.VideoInfo;
import com.dy.sniffings.utils.BaiduMTJUtils;
import com.dy.sniffings.utils.DownloadInit;
import com.dy.sniffings.utils.PermissionTool;
import com.dy.sniffings.utils.ToastUtil;
import com.dy.sniffings.utils.UUIDUtil;
import com.dy.sniffings.utils.VideoSniffer;
import com.dy.sniffings.utils.XiGuaWebUrlHelper;
import com.dy.sniffings.view.dialog.LinkInfoDialog;
import com.dy.sniffings.view.dialog.LoadDialog;
import com.dy.zmt.R;
import com.dy.zmt.databinding.FragmentSonVideoBinding;
import com.dy.zmt.mpv.basis.BasisFragment;
import com.dy.zmt.mpv.basis.anno.UserEvent;
import com.dy.zmt.pojo.ParmPojo;
import com.dy.zmt.tool.CommonUtils;
import com.dy.zmt.tool.ParseTools;
import com.dy.zmt.tool.PaymentHelper;
import com.hjq.permissions.OnPermissionCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videoplayer.player.VideoView;

@UserEvent
public class SonVideoFragment extends BasisFragment<FragmentSonVideoBinding> {
    /**
     * Latest list from a set_son_video event. It is replaced as a whole there, cleared on
     * video_destroy, and handed to LinkInfoDialog by the list button.
     */
    List<VideoInfo> mData = new ArrayList<>();
    public static SonVideoFragment getInstance(){
        SonVideoFragment sonVideoFragment = new SonVideoFragment();
        return sonVideoFragment;
    }
    /**
     * First entry of mData, read by the download button. It is null, so the button only shows a
     * toast, until a set_son_video event with a non-empty list arrives; it is assigned before the
     * mp3 check, so it keeps a rejected entry too.
     */
    VideoInfo value;
    VideoView videoView;
    /**
     * Feeds URLs to mVideoSniffer; the download button calls startSniffer() and then adds one
     * entry per click.
     */
    private LinkedBlockingQueue<DetectedVideoInfo> detectedTaskUrlQueue = new LinkedBlockingQueue<>();
    private VideoSniffer mVideoSniffer;
    Button button;
    @Override
    public void initData() {
        videoView = mBinding.videoView;
        button = mBinding.button;
        mBinding.videoContent.setVisibility(View.GONE);
        mBinding.fgDownloadHintLin.setVisibility(View.VISIBLE);
        mBinding.videoContent.setVisibility(View.GONE);
        mBinding.btnList.setVisibility(View.GONE);
        // The first callback gets each sniffed VideoInfo and downloads it. The failure callback
        // posts its toast through runOnUiThread so that it is shown on the main thread, whichever
        // thread calls it.
        mVideoSniffer =
                new VideoSniffer(detectedTaskUrlQueue, info -> {
                    startDownload(info);
                }, () -> {
                    requireActivity().runOnUiThread(() -> ToastUtil.showToast(getContext(), "添加任务失败，您可切换网络重试一次"));
                }
                );
        button.setOnClickListener(v -> {
            // The loading dialog stays up for a fixed 1500 ms through a one-shot Timer, however
            // long the permission request or the sniffing takes. The timer cancels itself after
            // dismissing the dialog.
            LoadDialog loadDialog = new LoadDialog(getContext());
            loadDialog.show();
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if(loadDialog!=null&&loadDialog.isShowing()){
                        loadDialog.dismiss();
                    }
                    timer.cancel();

                }
            },1500);
            PermissionTool.requestMediaPermissions(context, new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    // Empty before any set_son_video event that carried data.
                    if (ObjectUtils.isEmpty(value)) {
                        ToastUtils.showShort("下载地址为空");
                        return;
                    }
                    try {
                        String sourcePageTitle = value.getSourcePageTitle();
                        // A blank title is replaced by a generated UUID so that the task always
                        // has a name.
                        if (StringUtils.isBlank(sourcePageTitle)) {
                            sourcePageTitle = UUIDUtil.genUUID();
                        }
                        String url = value.getUrl();
                        // Strings starting with http go through the sniffer to find the media
                        // address. Anything else is parsed as the JSON of a VideoInfo and
                        // downloaded directly.
                        if (url.startsWith("http")) {
                            mVideoSniffer.startSniffer();
                            detectedTaskUrlQueue.add(new DetectedVideoInfo(url,url, sourcePageTitle));
                        } else {
                            VideoInfo videoInfo = ParseTools.gson.fromJson(url, VideoInfo.class);
                            videoInfo.setSourcePageTitle(sourcePageTitle);
                            startDownload(videoInfo);
                        }
                    } catch (Exception e) {
                        // A null url or unparsable JSON ends here with only a stack trace and no
                        // message to the user.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDenied(List<String> permissions, boolean never) {

                }
            });
        });
        mBinding.btnListB.setOnClickListener(l->{
            new LinkInfoDialog(getContext(),mData,null).show();
        });
    }
 /**
  * Called from the sniffer callback and from the download button. The Runnable records an
  * analytics event and adds videoInfo to the download manager; whether and when it runs is decided
  * by PaymentHelper.isThrough.
  */
 public void  startDownload(VideoInfo videoInfo){
     PaymentHelper.getInstance().isThrough(context, new Runnable() {
         @Override
         public void run() {
             BaiduMTJUtils.add(context, "qsy_tj", "下载视频");
             DownloadInit.downloadManager.addTask(getActivity(), videoInfo);
         }
     });

 }
    /**
     * Runs on the main thread, so views are changed directly. The actions are matched by message
     * string, and the payload is cast unchecked to a list of VideoInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VmMessageEvent event) {
        String actions = event.getMessage();
        if (ObjectUtils.equals(actions, "set_son_video")) {

            mData = (List<VideoInfo>) event.getObj();
            // 隐藏加载页，判空显示缺省页
            if (ObjectUtils.isEmpty(mData)) {
                mBinding.fgDownloadHintLin.setVisibility(View.VISIBLE);
                mBinding.acSearchLoadLin.setVisibility(View.GONE);
                mBinding.button.setVisibility(View.GONE);
                videoView.pause();
                return;
            }
            // For example, two links show the expand button and one link hides it.
            if (mData.size() > 1) {
                // 可以展开
                mBinding.btnList.setVisibility(View.VISIBLE);
            } else {
                mBinding.btnList.setVisibility(View.GONE);
            }
            // 判断选择的链接中有没有夹杂mp3格式的
            value = mData.get(0);
            // Only the first entry is checked. If its suffix contains mp3, the preview is dropped
            // and the player is paused.
            if (CommonUtils.parseSuffix(value.getUrl()).contains("mp3")) {
                ToastUtils.showShort("链接无视频");
                mBinding.fgDownloadHintLin.setVisibility(View.VISIBLE);
                mBinding.acSearchLoadLin.setVisibility(View.GONE);
                mBinding.button.setVisibility(View.GONE);
                videoView.pause();
                return;
            }
            // The tag works as a flag. "t", set by video_destroy, means the player needs a new
            // controller and URL. After setup it becomes "f", so later events reuse the existing
            // player without changing its URL until the next destroy.
            Object tag = videoView.getTag();
            if (tag.equals("t")) {
                PrepareView prepareView = new PrepareView(getActivity()); //准备播放界面
                prepareView.setClickStart(); //点击开始播放
                ImageView thumb = prepareView.findViewById(R.id.thumb); //封面图
                // The cover frame is read on an AsyncTask, since MediaMetadataRetriever may read
                // from a remote URL; the bitmap is placed on prepareView's thumb view.
                GetImageTask task= new GetImageTask();
                task.execute(new ParmPojo(value.getUrl(),thumb));
                // URLs containing this host string are played without headers; all others get the
                // headers that XiGuaWebUrlHelper builds for that URL.
                if(value.getUrl().contains("qqaku.com")){
                    videoView.setUrl(value.getUrl());
                }else {
                    Map<String, String> headMap = XiGuaWebUrlHelper.getInstance().getHeadMap(value.getUrl());
                    videoView.setUrl(value.getUrl(), headMap); //设置视频地址和请求头
                }
                StandardVideoController controller = new StandardVideoController(getContext());
                controller.addDefaultControlComponent("视频播放", false);
                controller.addControlComponent(prepareView);
                videoView.setVideoController(controller); //设置控制器
            }
            videoView.setTag("f");
            mBinding.fgDownloadHintLin.setVisibility(View.GONE);
            mBinding.acSearchLoadLin.setVisibility(View.GONE);
            mBinding.button.setVisibility(View.VISIBLE);
            mBinding.videoContent.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.VISIBLE);
        }else  if (ObjectUtils.equals(actions, "video_destroy")) {
            // 释放资源
                if (ObjectUtils.isNotEmpty(videoView)) {
                    // Resetting the tag to "t" after release() makes the next set_son_video event
                    // build the player again.
                    videoView.setTag("t");
                    mData.clear();
                    videoView.release();
                    mBinding.videoContent.setVisibility(View.GONE);
                    mBinding.fgDownloadHintLin.setVisibility(View.GONE);
                    mBinding.acSearchLoadLin.setVisibility(View.VISIBLE);
                }

        }
        else if (ObjectUtils.equals(actions, "video_null")) {
            // 未解析到链接
            mBinding.fgDownloadHintLin.setVisibility(View.VISIBLE);
            mBinding.acSearchLoadLin.setVisibility(View.GONE);
        }
    }
    /**
     * Takes one ParmPojo (a URL and a target ImageView) and reads a frame off the main thread.
     * onPostExecute shows the frame, or paints a black background when none came back.
     */
    class GetImageTask extends AsyncTask<ParmPojo, Integer, Bitmap> {

        ImageView thumbImageView;
        @Override
        protected Bitmap doInBackground(ParmPojo... params) {
            // Only params[0] is used. Its ImageView is kept in a field so that onPostExecute can
            // reach it.
            thumbImageView=params[0].getImageView();
            return getVideoThumb(params[0].getUrl()); //将第一个参数传递给后台进行异步处理
        }
        @Override
        protected void onPreExecute() { //运行到execute时执行
            super.onPreExecute();
        }
        @Override
        protected void onPostExecute(Bitmap bitmap) { //运行到return时执行
            super.onPostExecute(bitmap);
            if(ObjectUtils.isEmpty(bitmap)){
                thumbImageView.setBackgroundResource(R.color.black);
            }else {
                thumbImageView.setImageBitmap(bitmap);
            }
        }
        @Override
        protected void onProgressUpdate(Integer... values) { //执行到publishProgress时执行
            super.onProgressUpdate(values);

        }

    }

    /**
     * First tries the frame nearest 3,000,000 µs (3 s). If that gives null, whether through an
     * exception or no frame, it tries 30,000,000 µs (30 s) on the same retriever and returns that
     * result, which may be null.
     */
    public Bitmap getVideoThumb(String path) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            media = new MediaMetadataRetriever();
            // From API 14 up, an empty header map is passed; below that, the one-argument form is
            // used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                media.setDataSource(path, new HashMap<String, String>());
            } else {
                media.setDataSource(path);
            }
            bitmap = media.getFrameAtTime(3000000, MediaMetadataRetriever.OPTION_CLOSEST);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (bitmap == null) {
            bitmap = media.getFrameAtTime(30000000, MediaMetadataRetriever.OPTION_CLOSEST);
        } else {
            return bitmap;
        }
        return bitmap;
    }


    /**
     * Pauses playback when the fragment becomes hidden in its pager. On becoming visible it only
     * queries isPlaying() and does not resume.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
            if (isVisibleToUser) {
                if (ObjectUtils.isNotEmpty(videoView)) {
                    videoView.isPlaying();
                }
            } else {
                if (ObjectUtils.isNotEmpty(videoView)) {
                    videoView.pause();
                }
            }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ObjectUtils.isNotEmpty(videoView)) {
            videoView.release();
        }
    }
    @Override
    public int getRootViewId() {
        return R.layout.fragment_son_video;
    }

}
