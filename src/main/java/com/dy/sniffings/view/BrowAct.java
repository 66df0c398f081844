/*
 * Hosts an in-app browser whose WebViewClient reports every resource the page requests to
 * onResource. onResource filters out obvious non-video paths and queues each new address, with the
 * current page address and title, for a VideoSniffer. The sniffer's main-thread callback
 * onVideoFound collects unique videos into a list and shows the count in the counter text. Tapping
 * the counter opens a LinkInfoDialog over a copy of the list, and choosing an entry posts a
 * download event. The queue, its dedup set and the page fields are shared with threads other than
 * the main thread, while the video list is used only on the main thread.
 */
package com.dy.sniffings.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dy.sniffings.R;
import com.dy.sniffings.model.DetectedVideoInfo;
import com.dy.sniffings.model.MessageEvent;
import com.dy.sniffings.model.VideoInfo;
import com.dy.sniffings.utils.BrowUtils;
import com.dy.sniffings.utils.ToastUtil;
import com.dy.sniffings.utils.VideoSniffer;
import com.dy.sniffings.view.dialog.LinkInfoDialog;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 网页视频嗅探浏览器：页面加载的每个资源地址（WebViewClient 的 shouldInterceptRequest / onLoadResource）
 * 都交给 VideoSniffer 检测，检测到的视频列在右上角"视频(n)"里；选中一个下载时发出
 * MessageEvent("on_event_download", VideoInfo)，由 MainActivity 做会员检查并添加下载任务。
 */
public class BrowAct extends AppCompatActivity {
    /**
     * Matched against the lowercased path with the query removed. html? covers both html and htm,
     * and ts and m4s segment files are skipped as well.
     */
    private static final String SKIP_EXT = ".*\\.(js|css|png|jpe?g|gif|webp|svg|ico|bmp|woff2?|ttf|otf|eot|json|html?|ts|m4s)$";

    private WebView webView;
    private TextView titleTv;
    private TextView videosTv;
    private VideoSniffer sniffer;
    private final LinkedBlockingQueue<DetectedVideoInfo> queue = new LinkedBlockingQueue<>();
    /**
     * Remembers every address ever queued, by the full string including its query, so a resource
     * reported by several callbacks is probed once. It is a concurrent set because onResource may
     * run off the main thread.
     */
    private final Set<String> queued = ConcurrentHashMap.newKeySet();
    private final List<VideoInfo> videos = new ArrayList<>();
    /**
     * Volatile because these are written in page callbacks and read wherever onResource runs.
     */
    private volatile String pageUrl;
    private volatile String pageTitle;

    final WebViewClient sniffClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returns true for addresses that BrowUtils reports, which keeps the WebView from
            // loading them.
            return BrowUtils.isInterceptUrl(url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            pageUrl = url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            pageUrl = url;
            String title = view.getTitle();
            if (title != null && !title.isEmpty()) {
                pageTitle = title;
                titleTv.setText(title);
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            // onLoadResource and both shouldInterceptRequest overloads report the same address;
            // the queued set keeps it from being probed twice.
            onResource(url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            onResource(url);
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if (request != null && request.getUrl() != null) {
                onResource(request.getUrl().toString());
            }
            return super.shouldInterceptRequest(view, request);
        }
    };

    public static void startBrow(Activity activity, String url) {
        if (activity == null) return;
        Intent intent = new Intent(activity, BrowAct.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sniff_act_brow);
        titleTv = findViewById(R.id.sniff_brow_title);
        videosTv = findViewById(R.id.sniff_brow_videos);
        findViewById(R.id.sniff_brow_back).setOnClickListener(v -> finish());
        videosTv.setOnClickListener(v -> {
            if (videos.isEmpty()) {
                ToastUtil.showToast(this, "暂未发现视频，可先播放页面中的视频");
            } else {
                new LinkInfoDialog(this, videos, this::download).show();
            }
        });

        // Built with no failure callback, so addresses that are not video are dropped silently. It
        // is started before the page loads so that even the first resource is consumed.
        sniffer = new VideoSniffer(queue, this::onVideoFound);
        sniffer.startSniffer();

        webView = new WebView(this);
        FrameLayout container = findViewById(R.id.sniff_brow_web_container);
        container.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(sniffClient);

        String url = getIntent().getStringExtra("url");
        // Seeded from the intent so resources requested before onPageStarted still carry a source
        // page.
        pageUrl = url;
        titleTv.setText(url);
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /** 页面加载的一个资源地址：明显不是视频的（脚本、图片、分片等）跳过，其余各送检一次。任何线程 */
    void onResource(String url) {
        if (url == null || !url.startsWith("http")) return;
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) path = path.substring(0, cut);
        if (path.toLowerCase(Locale.ROOT).matches(SKIP_EXT)) return;
        // add returns false for an address already seen, so each exact string is queued at most
        // once; a.mp4?t=1 and a.mp4?t=2 still become two entries.
        if (queued.add(url)) {
            queue.add(new DetectedVideoInfo(url, pageUrl, pageTitle));
        }
    }

    /** 主线程：VideoSniffer 检测到一个视频 */
    private void onVideoFound(VideoInfo info) {
        // Results that arrive while the activity is finishing are ignored.
        if (isFinishing()) return;
        // Rejects an address that is already in the list.
        for (VideoInfo v : videos) {
            if (v.getUrl().equals(info.getUrl())) return;
        }
        String title = pageTitle;
        // The item captured pageTitle when it was queued, often before onPageFinished set it. In
        // that case the current title fills both the source title and the file name, replacing the
        // UUID fallback from sniff.
        if ((info.getSourcePageTitle() == null || info.getSourcePageTitle().isEmpty()) && title != null && !title.isEmpty()) {
            info.setSourcePageTitle(title);
            info.setFileName(title);
        }
        videos.add(info);
        videosTv.setText("视频(" + videos.size() + ")");
        // The hint is shown only for the first video found.
        if (videos.size() == 1) {
            ToastUtil.showToast(this, "发现视频，点右上角可下载");
        }
    }

    /** 交给 MainActivity：会员检查后添加下载任务 */
    private void download(VideoInfo info) {
        EventBus.getDefault().post(new MessageEvent("on_event_download", info));
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the sniffer before the views are torn down means no onVideoFound call reaches
        // them afterwards; items still in the queue are never processed.
        if (sniffer != null) sniffer.stopSniffer();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
