/*
 * Shows one web page inside BearingActivity, using the URL and title passed through the fragment
 * arguments by newInstance. initData sets the toolbar as the action bar and configures the
 * WebView. The WebViewClient shows or hides the progress bar around each load and switches to the
 * error view when the main page fails. The WebChromeClient updates the progress bar and fills in
 * the title only when none was given. An empty URL goes straight to the error view. The WebView is
 * destroyed together with the fragment's view.
 */
package com.dy.zmt.mpv.fg;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dy.zmt.R;
import com.dy.zmt.databinding.FragmentWebwiewBinding;
import com.dy.zmt.mpv.basis.BasisFragment;

/**
 * A web site (BearingActivity key 51): the page in the WebView, its title in the toolbar, the
 * progress bar while loading and the error view when the page cannot be loaded.
 */
public class WebSiteFragment extends BasisFragment<FragmentWebwiewBinding> {

    private static final String ARG_URL = "url";
    private static final String ARG_TITLE = "title";

    /**
     * The values travel in the arguments Bundle so they are still there when the system recreates
     * the fragment.
     */
    public static WebSiteFragment newInstance(String url, String title) {
        WebSiteFragment fragment = new WebSiteFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getRootViewId() {
        return R.layout.fragment_webwiew;
    }

    @Override
    public void initData() {
        Bundle args = getArguments();
        // Missing arguments leave the URL null, which leads to the error view below.
        String url = args == null ? null : args.getString(ARG_URL);
        String title = args == null ? null : args.getString(ARG_TITLE);

        // A null title becomes "", which also lets onReceivedTitle apply the page title later.
        mBinding.toolbar.setTitle(title == null ? "" : title);
        // The toolbar must become the action bar first; until then getSupportActionBar has no
        // toolbar to return.
        setSupportActionBarBackgroup(mBinding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        WebView webView = mBinding.webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String u) {
                // http and https links load in this WebView. Returning true for any other scheme
                // cancels that navigation.
                return !(u.startsWith("http://") || u.startsWith("https://"));
            }

            @Override
            public void onPageStarted(WebView view, String u, Bitmap favicon) {
                super.onPageStarted(view, u, favicon);
                mBinding.pBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String u) {
                super.onPageFinished(view, u);
                mBinding.pBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a failure of the page itself shows the error view. A failed image or script
                // inside a page that loaded leaves the page on screen.
                if (request.isForMainFrame()) {
                    showError();
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mBinding.pBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String t) {
                // The caller's title wins; the page title fills in when none was given.
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(t) && getSupportActionBar() != null) {
                    getSupportActionBar().setTitle(t);
                }
            }
        });

        // Without a URL nothing is loaded and the error view appears at once.
        if (TextUtils.isEmpty(url)) {
            showError();
        } else {
            // The error view is hidden explicitly before loading, so only the WebView is visible
            // while the page loads.
            mBinding.vError.setVisibility(View.GONE);
            webView.loadUrl(url);
        }
    }

    /**
     * Hides both the progress bar and the WebView so that only vError remains on screen.
     */
    private void showError() {
        mBinding.pBar.setVisibility(View.GONE);
        mBinding.webView.setVisibility(View.GONE);
        mBinding.vError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        // mBinding is checked before use; the WebView is destroyed before super.onDestroyView
        // runs.
        if (mBinding != null) {
            mBinding.webView.destroy();
        }
        super.onDestroyView();
    }
}
