/*
 * Plays a preview video and, when opened with the download flag, offers a button that queues the
 * download URL for a video sniffer. The sniffer is built in initData over detectedTaskUrlQueue and
 * hands each detected video to the download manager, which also closes the loading dialog. The
 * button passes an enqueueing Runnable to PaymentHelper.isThrough, so the queue is fed only
 * through that call. The player and sniffer are paused, resumed and released in step with the
 * activity lifecycle.
 */
package com.dy.zmt.mpv.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dy.sniffings.model.DetectedVideoInfo;
import com.dy.sniffings.utils.DownloadInit;
import com.dy.sniffings.utils.VideoSniffer;
import com.dy.sniffings.view.BaseActivity;
import com.dy.sniffings.view.dialog.LoadDialog;
import com.dy.zmt.R;
import com.dy.zmt.tool.PaymentHelper;

import java.util.concurrent.LinkedBlockingQueue;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.VideoView;

public class PlayHomeAct extends BaseActivity {

    VideoView player;
    LoadDialog loadDialog;
    TextView mDownloadTv;
    String mPreviewUrl;
    String mDownloadUrl;
    String mTitle;

    @Override
    public void initData(Bundle savedInstanceState) {
        mDownloadTv = findViewById(R.id.mDownloadTv);
        player = findViewById(R.id.player);
        mTitle = getIntent().getStringExtra("title");
        mPreviewUrl = getIntent().getStringExtra("preview_url");
        mDownloadUrl = getIntent().getStringExtra("download_url");
        bShowDownload = getIntent().getBooleanExtra("download",false);
        if(bShowDownload){
            mDownloadTv.setVisibility(View.VISIBLE);
            // Consumes detectedTaskUrlQueue: each entry added by the download button is turned
            // into a download task, and the spinner from that click is closed.
            videoSniffer = new VideoSniffer(detectedTaskUrlQueue, videoInfo -> {
                DownloadInit.downloadManager.addTask(PlayHomeAct.this, videoInfo);
                if (loadDialog != null && loadDialog.isShowing()) {
                    loadDialog.dismiss();
                }
            });
            videoSniffer.startSniffer();
        }

    }

    @Override
    protected int getContentId() {
        return R.layout.play_home_act;
    }

    @Override
    public void initView() {
        player.setUrl(mPreviewUrl); //设置视频地址
        StandardVideoController controller = new StandardVideoController(this);
        // Adds the library's default control components titled "视频播放".
        controller.addDefaultControlComponent("视频播放", false);
        player.setVideoController(controller); //设置控制器
        player.start(); //开始播放，不调用则不自动播放
    }

    @Override
    public void initListen() {
        mDownloadTv.setOnClickListener(v -> {
            // A new dialog is created on each click, and only the latest one is tracked for
            // dismissal.
            loadDialog = new LoadDialog(PlayHomeAct.this);
            loadDialog.show();
            PaymentHelper.getInstance().isThrough(this, new Runnable() {
                @Override
                public void run() {
                    DetectedVideoInfo detectedVideoInfo
                            = new DetectedVideoInfo(mDownloadUrl, mDownloadUrl, mTitle);
                    detectedTaskUrlQueue.add(detectedVideoInfo);
                }
            });
        });
    }

    @Override
    public void processLogic() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        if(player!=null){
            player.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any loading dialog still showing when the activity returns to the front.
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
        if(player!=null){
            player.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }
        if (videoSniffer != null) {
            videoSniffer.stopSniffer();
        }
    }

    @Override
    public void onBackPressed() {
        // Leaves the activity only when the player does not handle the back press itself.
        if (player != null && !player.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Initialised at construction, so it already exists when initData hands it to the sniffer.
     */
    private LinkedBlockingQueue<DetectedVideoInfo> detectedTaskUrlQueue = new LinkedBlockingQueue<>();
    private VideoSniffer videoSniffer;
    private boolean bShowDownload;

    /**
     * Sets only "preview_url". "download" then defaults to false, so the download button stays hidden and
     * no sniffer starts.
     */
    public static void startAct(Context context, String url) {
        Intent intent = new Intent(context, PlayHomeAct.class);
        intent.putExtra("preview_url", url);
        context.startActivity(intent);
    }

    /**
     * Sets all four extras, including "download" true, so the download button is shown and the
     * sniffer starts.
     */
    public static void startActShowDownload(Context context, String title, String preview_url, String download_url) {
        Intent intent = new Intent(context, PlayHomeAct.class);
        intent.putExtra("title", title);
        intent.putExtra("preview_url", preview_url);
        intent.putExtra("download_url", download_url);
        intent.putExtra("download", true);
        context.startActivity(intent);
    }
}
