/*
 * Shows one material item: it plays a preview of the video, records the visit, toggles a favorite
 * and downloads the video. initData reads the MatterItem from the intent and resolves a preview
 * URL, either directly or through EnginesHelper on an io thread. Every resolved URL reaches the
 * main-thread handler as a PLAY_WHAT message, and handling that message sets previewUrl and calls
 * playVideo. A download either reuses previewUrl or resolves the URL again as a DOWNLOAD_WHAT
 * message. An http result goes into detectedTaskUrlQueue, which VideoSniffer drains into
 * startDownload. The handler, the click listeners and the sniffer callbacks share previewUrl,
 * videoUrl and the loading dialog.
 */
package com.dy.zmt.mpv.fg;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dy.engine.EnginesHelper;
import com.dy.engine.bean.MatterItem;
import com.dy.engine.bean.VmMessageEvent;
import com.dy.engine.enumsts.EngineEnum;
import com.dy.engine.utils.XHSHelper;
import com.dy.sniffings.model.DetectedVideoInfo;
import com.dy.sniffings.model.VideoInfo;
import com.dy.sniffings.utils.BaiduMTJUtils;
import com.dy.sniffings.utils.DownloadInit;
import com.dy.sniffings.utils.PermissionTool;
import com.dy.sniffings.utils.StatusBarUtil;
import com.dy.sniffings.utils.ToastUtil;
import com.dy.sniffings.utils.UUIDUtil;
import com.dy.sniffings.utils.VideoSniffer;
import com.dy.sniffings.utils.XiGuaWebUrlHelper;
import com.dy.sniffings.view.dialog.LoadDialog;
import com.dy.zmt.R;
import com.dy.zmt.databinding.FragmentDetailMaterialsBinding;
import com.dy.zmt.mpv.activities.FalAct;
import com.dy.zmt.mpv.activities.ReportBackActivity;
import com.dy.zmt.mpv.basis.BasisFragment;
import com.dy.zmt.mpv.basis.anno.UserEvent;
import com.dy.zmt.pojo.CollectPojo;
import com.dy.zmt.tool.ParseTools;
import com.dy.zmt.tool.PaymentHelper;
import com.dy.zmt.tool.RequestHelper;
import com.dy.zmt.tool.ServerConfig;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.gson.JsonSyntaxException;
import com.hjq.permissions.OnPermissionCallback;
import com.mingle.widget.LoadingView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;
import org.xutils.http.RequestParams;

import xyz.doikki.videoplayer.player.VideoView;

@UserEvent
public class DetailMaterialsFragment extends BasisFragment<FragmentDetailMaterialsBinding> {

    public static DetailMaterialsFragment newInstance() {
        return new DetailMaterialsFragment();
    }

    public static final String TAG = "DetailMaterialsFragment";
    VideoView videoView;
    LoadingView loadingView;
    ExoPlayer exoPlayer;
    LoadDialog dialog;
    /**
     * The two message codes pick the handler branch: DOWNLOAD_WHAT starts a download and PLAY_WHAT
     * plays a preview.
     */
    public static final int DOWNLOAD_WHAT = 0x88;
    public static final int PLAY_WHAT = 0x98;
    ImageView imageView;
    /**
     * Comes from the "pojo" intent extra and may be null. Most paths check it with ObjectUtils
     * before use.
     */
    MatterItem matterItem;
    /**
     * Set only by a DOWNLOAD_WHAT message. It holds either an http URL or the JSON text of a
     * VideoInfo.
     */
    String videoUrl;
    String itemUrl;
    /**
     * Null until the first PLAY_WHAT message. The xiaohongshu retry in playVideo also overwrites
     * it, and the "引擎5" download path reads it.
     */
    String previewUrl = null;
    /**
     * The handler adds to this queue and the VideoSniffer built in initData consumes from it.
     */
    private LinkedBlockingQueue<DetectedVideoInfo> detectedTaskUrlQueue = new LinkedBlockingQueue<>();
    private VideoSniffer videoSniffer;

    @Override
    public void initData() {
        mBinding.setFragment(this);
        videoView = mBinding.videoView;
        loadingView = mBinding.loadingView;
        StatusBarUtil.setStatusBarColor(getActivity(), Color.parseColor("#000000"));
        imageView = mBinding.collectIv;

        mBinding.titleTv.setText("素材详情");
        mBinding.titleLeftIv.setOnClickListener(v -> {
            finish();
        });

        // A missing or wrongly typed extra gives null here. The else branch further down then only
        // shows the normal collect icon.
        matterItem = (MatterItem) getIntent().getSerializableExtra("pojo");

        mBinding.reportTv.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), ReportBackActivity.class);
            // Passes the item id under "key". The report screen reads it from there.
            intent.putExtra("key", matterItem.getId());
            ActivityUtils.startActivity(intent);
        });

        if (ObjectUtils.isNotEmpty(matterItem)) {
            itemUrl = matterItem.getItemUrl();
            Log.e(TAG, "加载url：" + itemUrl);
            // Items with number 2 play their own item URL as is. Every other number needs an
            // engine lookup first.
            if (matterItem.getNumber() == 2) {
                Message message = Message.obtain();
                message.what = PLAY_WHAT;
                message.obj = matterItem.getItemUrl();
                handler.sendMessage(message);
            } else {
                // Destroy comes before init, so XHSHelper state left by an earlier detail page is
                // cleared before this one uses the singleton.
                XHSHelper.getInstance().Destroy();
                XHSHelper.getInstance().init(getActivity());
                XiGuaWebUrlHelper.getInstance().init(getContext());
                // getPreviewData runs on the io scheduler. Its result reaches the handler on the
                // main thread as a PLAY_WHAT message; a failed lookup sends one without a URL.
                Observable.create((ObservableEmitter<String> emitter) -> {
                            emitter.onNext(EnginesHelper.getInstance().getPreviewData(getActivity(), matterItem));
                        }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(s -> {
                            Message message = Message.obtain();
                            message.what = PLAY_WHAT;
                            message.obj = s;
                            handler.sendMessage(message);
                        }, throwable -> handler.sendEmptyMessage(PLAY_WHAT));
            }

            // A resource 2 row records that the page was visited; resource 1 rows, handled below,
            // are favorites.
            CollectPojo collectPojo = new CollectPojo();
            collectPojo.setName(matterItem.getTitle());
            collectPojo.setUrl(matterItem.getItemUrl());
            collectPojo.setImgUrl(matterItem.getImgUrl());
            collectPojo.setVideoUrl(videoUrl);
            collectPojo.setRemark(matterItem.getClarity());

            collectPojo.setTimestamp(System.currentTimeMillis());
            collectPojo.setType(matterItem.getType());
            collectPojo.setNumber(matterItem.getSource());
            collectPojo.setResource(2);
            // Upsert keyed on url and resource 2: with no match a new row is saved; otherwise the
            // first match is overwritten in place, so revisits refresh the timestamp and add no
            // rows.
            List<CollectPojo> pojoList = LitePal.where("url = ? and resource = 2", matterItem.getItemUrl()).find(CollectPojo.class);
            if (ObjectUtils.isEmpty(pojoList)) {
                collectPojo.save();
            } else {
                collectPojo.update(pojoList.get(0).getId());
            }

            // Any resource 1 row for this URL means the item is already a favorite, so the
            // selected icon is shown.
            List<CollectPojo> collectRows = LitePal.where("url = ? and resource = 1", matterItem.getItemUrl()).find(CollectPojo.class);
            if (ObjectUtils.isEmpty(collectRows)) {
                imageView.setImageResource(R.drawable.collect_normal);
            } else {
                imageView.setImageResource(R.drawable.collect_select);
            }
        } else {
            imageView.setImageResource(R.drawable.collect_normal);
        }

        // The success callback passes each sniffed VideoInfo to startDownload. The failure
        // callback switches to the UI thread before it shows a toast and closes the dialog.
        videoSniffer = new VideoSniffer(detectedTaskUrlQueue, videoInfo -> startDownload(videoInfo),
                () -> requireActivity().runOnUiThread(() -> {
                    ToastUtil.showToast(getContext(), "添加任务失败，您可切换网络重试一次");
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }));

        mBinding.tvFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(FalAct.class);
            }
        });

        // Started once the sniffer exists, so URLs that DOWNLOAD_WHAT messages later add to the
        // queue are picked up.
        videoSniffer.startSniffer();
        mBinding.btnDown.setOnClickListener(v -> {
            try {
                Log.e("download_test", "点击按钮");
                BaiduMTJUtils.add(context, "use_md", "下载素材");
                BaiduMTJUtils.add(context, "download_wite", "sc-" + itemUrl);
                // Any exception thrown in this handler, for example from a null matterItem, is
                // caught below and only printed.
                BaiduMTJUtils.add(context, "download_engine", matterItem.getType());

                // For "引擎5", the download reuses previewUrl, the URL last set by a PLAY_WHAT
                // message. No second request is made.
                if (ObjectUtils.equals(matterItem.getType(), "引擎5")) {
                    VideoInfo videoInfo = new VideoInfo();
                    videoInfo.setUrl(previewUrl);
                    videoInfo.setSourcePageUrl(matterItem.getItemUrl());
                    videoInfo.setFileName(matterItem.getTitle());
                    videoInfo.setSourcePageTitle(matterItem.getTitle());

                    // The download runs only after the media permission is granted and
                    // PaymentHelper.isThrough calls back. If either fails, nothing happens and no
                    // dialog was shown on this path.
                    PermissionTool.requestMediaPermissions(context, new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            PaymentHelper.getInstance().isThrough(context, () -> {
                                Log.e("download_test", "获取url 成功");
                                startDownload(videoInfo);
                            });
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                        }
                    });
                } else {
                    // Other types resolve the URL again. The dialog stays up until startDownload,
                    // the sniffer failure, an empty URL, a failed lookup or onResume closes it.
                    requestDownloadUrl(itemUrl);
                    // The lookup result is observed on the main thread, so it can't be handled
                    // before this click handler returns. dialog is therefore always assigned
                    // before any dismiss check sees the result.
                    dialog = new LoadDialog(getContext());
                    dialog.show();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        });

        mBinding.collectLin.setOnClickListener(view -> {
            // Without a matterItem there is no URL to key the favorite row on, so the click is
            // ignored.
            if (ObjectUtils.isEmpty(matterItem)) return;
            else {
                List<CollectPojo> pojoList = LitePal.where("url = ? and resource = 1", matterItem.getItemUrl()).find(CollectPojo.class);
                // No favorite row yet, so this click adds one; otherwise every matching row is
                // deleted. This also removes duplicates if more than one exists.
                if (ObjectUtils.isEmpty(pojoList)) {
                    CollectPojo collectPojo = new CollectPojo();
                    collectPojo.setName(matterItem.getTitle());
                    collectPojo.setUrl(matterItem.getItemUrl());
                    collectPojo.setImgUrl(matterItem.getImgUrl());
                    collectPojo.setVideoUrl(videoUrl);
                    collectPojo.setTimestamp(System.currentTimeMillis());
                    collectPojo.setType(matterItem.getType());
                    collectPojo.setRemark(matterItem.getClarity());
                    collectPojo.setNumber(matterItem.getSource());
                    collectPojo.setResource(1);
                    collectPojo.save();
                    ToastUtils.showShort("收藏成功");
                    imageView.setImageResource(R.drawable.collect_select);
                } else {
                    for (CollectPojo item : pojoList) {
                        item.delete();
                    }
                    ToastUtils.showShort("取消收藏");
                    imageView.setImageResource(R.drawable.collect_normal);
                }
                // Posted after both adding and removing, so subscribers listening for
                // "load_data_collect" can reload their favorites.
                EventBus.getDefault().post(new VmMessageEvent("load_data_collect", null));
            }
        });
    }

    /**
     * Created with no Looper argument, so it handles messages on the thread that builds the
     * fragment. That is where the views it touches are updated.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DOWNLOAD_WHAT) {
                // A null result from getPreviewData never arrives here, because RxJava turns a
                // null onNext into an error. An empty string does arrive, and the empty check
                // below only closes the dialog.
                videoUrl = (String) msg.obj;
                PermissionTool.requestMediaPermissions(context, new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (ObjectUtils.isEmpty(videoUrl)) {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            return;
                        }
                        PaymentHelper.getInstance().isThrough(context, () -> {
                            Log.e("download_test", "获取url 成功");
                            String title = matterItem.getTitle();
                            // A blank title is replaced with a generated UUID, so the download
                            // task still has a name.
                            if (StringUtils.isBlank(title)) {
                                title = UUIDUtil.genUUID();
                            }
                            // An http URL goes through the sniffer queue. Any other text is parsed
                            // as a VideoInfo JSON and downloaded directly. Text that is not JSON,
                            // such as "笔记不存在", starts no download and only closes the dialog.
                            if (videoUrl.startsWith("http")) {
                                // The same URL is passed as both the first and second argument of
                                // DetectedVideoInfo, and the title as the third.
                                detectedTaskUrlQueue.add(new DetectedVideoInfo(videoUrl
                                        , videoUrl, title));
                            } else {
                                VideoInfo videoInfo;
                                try {
                                    videoInfo = ParseTools.gson.fromJson(videoUrl, VideoInfo.class);
                                } catch (JsonSyntaxException e) {
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    return;
                                }
                                // The title chosen above replaces whatever source page title the
                                // JSON carried.
                                videoInfo.setSourcePageTitle(title);
                                startDownload(videoInfo);
                            }
                        });
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                    }
                });
            } else if (msg.what == PLAY_WHAT) {
                // The message can arrive after the fragment has detached. Without a context the
                // view and toast work below would fail, so the message is dropped.
                if (getContext() == null) return;
                // This exact string is treated as a marker for a missing source. The item is
                // reported through deleteData and nothing is played.
                if (ObjectUtils.equals("笔记不存在", msg.obj)) {
                    mBinding.playWb.setVisibility(View.GONE);
                    videoView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    if (ObjectUtils.isNotEmpty(matterItem))
                        deleteData(matterItem.getId());
                    ToastUtil.showToast(getContext(), "视频加载失败，看看别的吧");
                    return;
                }
                // A failed lookup sends an empty PLAY_WHAT, so obj is null here. playVideo then
                // only shows its retry toast.
                previewUrl = (String) msg.obj;
                playVideo(previewUrl);
                // The URL is sent back to the server only for number 1 items that have no
                // redVideoUrl yet and only when it is non-empty.
                if (ObjectUtils.isNotEmpty(previewUrl)
                        && ObjectUtils.isNotEmpty(matterItem)
                        && 1 == matterItem.getNumber()
                        && ObjectUtils.isEmpty(matterItem.getRedVideoUrl())) {
                    LogUtils.d(matterItem);
                    updateData(matterItem.getId(), previewUrl);
                }
            }
        }
    };

    /**
     * Posts a report whose problem text is built from the id. For id 42 it is "report_42_视频不存在--"
     * followed by the app name. The result code is read and nothing else is done with it.
     */
    private void deleteData(int id) {
        String type = "视频不存在";
        String problem = "report_" + id + "_" + type + "--" + AppUtils.getAppName();
        RequestParams params = RequestHelper.getInstance().getXParams(ServerConfig.url("videoserver/feedback/report"));
        params.addBodyParameter("problem", problem);
        params.addBodyParameter("id", id + "");
        RequestHelper.getInstance().requestByXutils(context, params, result -> result.getCode());
    }

    /**
     * Both branches build a new ExoPlayer on player1 and hide videoView. The request headers come
     * from XiGuaWebUrlHelper for the first URL.
     */
    public void playVideo(String url) {
        Log.e("detail_preview_url", String.valueOf(url));
        mBinding.playWb.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        // A blank URL, such as the null from a failed lookup, shows a toast and plays nothing.
        if (StringUtils.isBlank(url)) {
            ToastUtil.showToast(getContext(), "视频加载失败，建议重试一次");
            return;
        }
        // "%%%" joins two stream URLs. For "a%%%b", urls[0] is "a" and urls[1] is "b", and any
        // third part is ignored. MergingMediaSource plays the tracks of both sources together.
        if (url.contains("%%%")) {
            Log.e("yd_test", "2");
            String[] urls = url.split("%%%");
            Map<String, String> headerMap = XiGuaWebUrlHelper.getInstance().getHeadMap(urls[0]);
            mBinding.videoView.setVisibility(View.GONE);
            exoPlayer = new ExoPlayer.Builder(getContext().getApplicationContext()).build();
            mBinding.player1.setPlayer(exoPlayer);
            DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory();
            dataSourceFactory.setDefaultRequestProperties(headerMap);

            ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(urls[0]));

            ProgressiveMediaSource videoSource1 = new ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(urls[1]));
            MergingMediaSource mergeSource =
                    new MergingMediaSource(videoSource, videoSource1);
            exoPlayer.setMediaSource(mergeSource);
            exoPlayer.prepare();
            exoPlayer.play();
            exoPlayer.setPlayWhenReady(true);
        } else {
            Log.e("yd_test", "1:" + url);
            // Fallback URLs, taken from XHSHelper for this URL, are tried one at a time by the
            // error listener below.
            List<String> xhsUrlList = XHSHelper.getInstance().getXhsUrl(url);
            Map<String, String> headerMap = XiGuaWebUrlHelper.getInstance().getHeadMap(url);
            mBinding.videoView.setVisibility(View.GONE);
            exoPlayer = new ExoPlayer.Builder(getContext().getApplicationContext()).build();
            mBinding.player1.setPlayer(exoPlayer);
            DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory();
            dataSourceFactory.setDefaultRequestProperties(headerMap);

            ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(url));
            MergingMediaSource mediaSource =
                    new MergingMediaSource(videoSource);

            // 监听解析地址error回调
            exoPlayer.addListener(new Player.Listener() {
                @Override
                public void onPlayerError(PlaybackException error) {
                    // Retries apply only to items whose type equals the name of
                    // EngineEnum.xiaohongshu. Other errors are left to the player.
                    if (!matterItem.getType().equals(EngineEnum.xiaohongshu.getName()))
                        return;
                    // Each failure uses up one candidate. With three fallbacks the player retries
                    // at most three times, and a fourth error stops without a retry.
                    if (xhsUrlList.size() > 0) {
                        // 重新播放
                        String url = xhsUrlList.get(0);
                        // The URL is kept in previewUrl so that a later "引擎5" download uses
                        // the URL actually playing.
                        previewUrl = url;
                        xhsUrlList.remove(url);
                        Log.e("yd_test", "播放失败，开始重试:" + url);
                        MediaItem mediaItem = MediaItem.fromUri(url);
                        exoPlayer.stop();
                        exoPlayer.setMediaSource(new ProgressiveMediaSource.Factory(dataSourceFactory)
                                .createMediaSource(mediaItem));
                        exoPlayer.prepare();
                        exoPlayer.setPlayWhenReady(true);
                    }
                }
            });

            exoPlayer.setMediaSource(mediaSource);
            exoPlayer.prepare();
            exoPlayer.play();
            exoPlayer.setPlayWhenReady(true);
        }
    }

    /**
     * Runs the same getPreviewData lookup as the preview but delivers the result as DOWNLOAD_WHAT.
     * The url argument is not read. A failed lookup only closes the dialog.
     */
    public void requestDownloadUrl(String url) {
        Observable.create((ObservableEmitter<String> emitter) -> {
                    emitter.onNext(EnginesHelper.getInstance().getPreviewData(getActivity(), matterItem));
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    Message message = Message.obtain();
                    message.what = DOWNLOAD_WHAT;
                    message.obj = s;
                    handler.sendMessage(message);
                }, throwable -> {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Hands the VideoInfo to the shared download manager, then closes the loading dialog if this
     * download opened one.
     */
    public void startDownload(VideoInfo videoInfo) {
        Log.e("download_test", "开始下载");
        DownloadInit.downloadManager.addTask(getActivity(), videoInfo);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public int getRootViewId() {
        return R.layout.fragment_detail_materials;
    }

    /**
     * The ExoPlayer is stopped rather than paused. onResume resumes only videoView, so the
     * ExoPlayer stays stopped until it is prepared again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
        if (exoPlayer != null) {
            exoPlayer.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.resume();
        }
        // Any loading dialog is closed on return, for example after a permission or payment
        // screen, even if the lookup is still running.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Players and the sniffer are released first. Pending PLAY_WHAT and DOWNLOAD_WHAT messages are
     * then cleared, so none reaches views after destruction.
     */
    @Override
    public void onDestroy() {
        if (videoView != null) {
            videoView.release();
        }
        if (exoPlayer != null) {
            exoPlayer.release();
        }
        videoSniffer.stopSniffer();
        try {
            handler.removeMessages(DOWNLOAD_WHAT);
            handler.removeMessages(PLAY_WHAT);
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VmMessageEvent messageEvent) {
        ObjectUtils.equals(messageEvent.getMessage(), "reload_proxy_zmt");
    }

    /**
     * Sends the resolved preview URL with the item id to the update endpoint. The returned code is
     * read and nothing else is done with it.
     */
    public void updateData(int id, String url) {
        RequestParams params = RequestHelper.getInstance().getXParams(ServerConfig.url("videoserver/redbook/update"));
        params.addBodyParameter("url", url);
        params.addBodyParameter("id", id + "");
        RequestHelper.getInstance().requestByXutils(context, params, result -> result.getCode());
    }
}
