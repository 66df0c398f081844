/*
 * Shows the user agreement page that ships in the app's assets. On init it sets the status bar's
 * dark theme, sets the title and passes the asset URL to showAsset. showAsset takes the WebView
 * and progress bar of the ac_web layout, so any BasisActivity using that layout can call it.
 */
package com.dy.zmt.mpv.activities;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dy.sniffings.utils.StatusBarUtil;
import com.dy.zmt.R;
import com.dy.zmt.mpv.basis.BasisActivity;

/**
 * 用户协议: the agreement page bundled in assets.
 */
public class UserAgreementAct extends BasisActivity {

    @Override
    public int getRootViewId() {
        return R.layout.ac_web;
    }

    @Override
    public void initEvent() {
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        setTitle("用户协议");
        showAsset(this, "file:///android_asset/yhxy.html");
    }

    /** Loads a bundled page into ac_web's WebView, with the bar shown until it has loaded. */
    static void showAsset(BasisActivity<?> activity, String url) {
        WebView webView = activity.findViewById(R.id.ac_web_wv);
        ProgressBar bar = activity.findViewById(R.id.ac_web_pb);
        // JavaScript is turned on for whatever page is loaded here, not only for this asset.
        webView.getSettings().setJavaScriptEnabled(true);
        // The client only hides the bar when a load finishes. Nothing here shows it again, so a
        // later reload runs with the bar gone.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String u) {
                super.onPageFinished(view, u);
                bar.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(url);
    }
}
