/*
 * Opens a link in an in-app WebView, using the URL and JavaScript flag passed as Intent extras by
 * startBrow. initEvent connects the ac_web layout: the WebViewClient shows and hides the progress
 * bar around each load. The WebChromeClient feeds it progress values and copies the page title
 * into title_tv. Back presses step through the page history before leaving, and the WebView is
 * destroyed with the activity.
 */
package com.dy.zmt.mpv.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dy.sniffings.utils.StatusBarUtil;
import com.dy.zmt.R;
import com.dy.zmt.mpv.basis.BasisActivity;

/**
 * Plain in-app browser for a shared link the parser could not read. The page title becomes the
 * screen title; links open inside the same view. The flag turns JavaScript on (share pages need it).
 */
public class WebViewAct extends BasisActivity {

    private static final String EXTRA_URL = "web_url";
    private static final String EXTRA_JS = "web_js";

    private WebView webView;

    /**
     * Packs the URL and flag under EXTRA_URL and EXTRA_JS, which initEvent reads back.
     */
    public static void startBrow(Context context, String url, boolean javaScript) {
        Intent intent = new Intent(context, WebViewAct.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_JS, javaScript);
        // Starting an activity from a non-Activity context, such as the Application, needs
        // FLAG_ACTIVITY_NEW_TASK or Android throws. An Activity context keeps the new screen in
        // the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getRootViewId() {
        return R.layout.ac_web;
    }

    @Override
    public void initEvent() {
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        setTitle("网页");
        // title_tv first shows "网页" from setTitle. onReceivedTitle later overwrites it with the
        // page title.
        TextView title = findViewById(R.id.title_tv);
        ProgressBar bar = findViewById(R.id.ac_web_pb);
        webView = findViewById(R.id.ac_web_wv);
        // If the extra is missing, this defaults to false and JavaScript stays off.
        webView.getSettings().setJavaScriptEnabled(getIntent().getBooleanExtra(EXTRA_JS, false));
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            // Returning false lets the WebView load http and https links itself. Returning true
            // cancels the navigation, so a link with any other scheme does nothing.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only web links stay in this view; app schemes (e.g. deep links) are ignored.
                return !(url.startsWith("http://") || url.startsWith("https://"));
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                bar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                bar.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                bar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String t) {
                // An empty page title leaves the current text, so the screen keeps "网页" or the
                // previous title.
                if (!TextUtils.isEmpty(t)) {
                    title.setText(t);
                }
            }
        });
        String url = getIntent().getStringExtra(EXTRA_URL);
        // An absent or empty URL loads nothing and leaves a blank view.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // webView is null until initEvent has run, so the check falls back to the normal back
        // behaviour.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy so its resources go with the activity.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
