/*
 * Shows the privacy policy from a bundled HTML asset in a WebView, passing the app name and a
 * feedback QQ number as query parameters. A loading dialog covers the screen until the page
 * finishes.
 */
package com.dy.zmt.mpv.activities;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dy.sniffings.utils.DialogUtils;
import com.dy.sniffings.utils.SPUtils;
import com.dy.sniffings.utils.StatusBarUtil;
import com.dy.sniffings.view.dialog.LoadDialog;
import com.dy.zmt.R;
import com.dy.zmt.mpv.basis.BasisActivity;

public class PrivacyAct extends BasisActivity {

    WebView webView;

    @Override
    public void initEvent() {
        StatusBarUtil.setStatusBarDarkTheme(this, true);

        ((TextView) findViewById(R.id.title_tv)).setText("隐私政策");
        findViewById(R.id.title_left_iv).setOnClickListener((ev) -> {
            finish();
        });
        webView = findViewById(R.id.statement_wv);
        LoadDialog load = DialogUtils.getLoadDialog(PrivacyAct.this, "加载中");
        load.show();

        WebSettings sets = webView.getSettings();
        //打开js支持
        sets.setJavaScriptEnabled(true);
        sets.setGeolocationEnabled(true);
        // The QQ number comes from preferences under "feedback_qq", with "123456789" used when
        // none is stored.
        webView.loadUrl("file:///android_asset/d.html?n=" + getResources().getString(R.string.app_name) + "&q=" + SPUtils.getData("feedback_qq","123456789"));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The dialog is dismissed only from onPageFinished, so it stays up until the
                // WebView reports the page loaded.
                load.dismiss();
            }
        });
    }

    @Override
    public int getRootViewId() {
        return R.layout.act_privacy;
    }
}
