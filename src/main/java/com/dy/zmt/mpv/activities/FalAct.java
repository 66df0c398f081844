/*
 * Shows the legal statement by loading the bundled asset fl.html into a web view under the title
 * "法律声明". A loading dialog is shown first and dismissed when the page finishes. The back arrow in
 * the title bar closes the screen.
 */
package com.dy.zmt.mpv.activities;

import android.view.View;
import android.widget.TextView;

import com.dy.sniffings.utils.DialogUtils;
import com.dy.sniffings.utils.StatusBarUtil;
import com.dy.sniffings.view.dialog.LoadDialog;
import com.dy.zmt.R;
import com.dy.zmt.mpv.basis.BasisActivity;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

// 法律声明
public class FalAct extends BasisActivity {
    /**
     * The web view from the com.tencent.smtt SDK, not android.webkit.
     */
    WebView statementWv;

    @Override
    public void initEvent() {
        // Dark status bar content for the light page header.
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        ((TextView) findViewById(R.id.title_tv)).setText("法律声明");
        findViewById(R.id.title_left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        statementWv = findViewById(R.id.statement_wv);

        // Shown before loading starts and closed only from onPageFinished; if that callback never
        // fires, the dialog stays up.
        LoadDialog loadDialog = DialogUtils.getLoadDialog(this, "加载中");
        loadDialog.show();
        WebSettings webSettings = statementWv.getSettings();
        // JavaScript and geolocation are enabled for the local page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        statementWv.loadUrl("file:///android_asset/fl.html");
        // Assigned after loadUrl; the load runs asynchronously, so the finished event reaches this
        // client.
        statementWv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                loadDialog.dismiss();
            }
        });
    }

    /**
     * Uses the shared ac_pri layout, which must contain title_tv, title_left_iv and statement_wv.
     */
    @Override
    public int getRootViewId() {
        return R.layout.ac_pri;
    }

}
