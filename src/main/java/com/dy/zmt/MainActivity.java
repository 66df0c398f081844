/*
 * Runs the app's main screen: a bottom bar with three tabs swaps a home, a download and a "me"
 * fragment inside one container, while a WebView from the same layout is set up with a desktop
 * user agent and loads a fixed page. On start, initEvent restores fragments from the saved bundle,
 * marks unfinished downloads as paused, tidies finished M3U8 downloads and stores the VIP status
 * in shared preferences. Download requests arrive as EventBus MessageEvents on the main thread and
 * are queued after a payment check. The fragment fields are shared state for the show methods,
 * onSaveInstanceState and the restore step, which all use the tags mHome, mDownload and mMine.
 */
package com.dy.zmt;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SPUtils;
import com.dy.sniffings.db.table.DBDownloadHelper;
import com.dy.sniffings.model.DownloadInfo;
import com.dy.sniffings.model.MessageEvent;
import com.dy.sniffings.model.VideoInfo;
import com.dy.sniffings.utils.BaiduMTJUtils;
import com.dy.sniffings.utils.BrowUtils;
import com.dy.sniffings.utils.DownloadInit;
import com.dy.sniffings.utils.FileUtil;
import com.dy.sniffings.utils.M3U8Util;
import com.dy.sniffings.utils.StatusBarUtil;
import com.dy.sniffings.view.DownloadFg;
import com.dy.zmt.databinding.ActivityMainBinding;
import com.dy.zmt.mpv.basis.BasisActivity;
import com.dy.zmt.mpv.fg.HomePageFragment;
import com.dy.zmt.mpv.fg.MeFragment;
import com.dy.zmt.tool.PaymentHelper;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePalApplication;

public class MainActivity extends BasisActivity<ActivityMainBinding> implements BottomNavigationBar.OnTabSelectedListener {
    /**
     * Desktop browser user agent applied in setWeb, so pages are requested as if from a desktop
     * browser.
     */
    private static final String PC_UA = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/106.0.0.0 Safari/537.36";
    DownloadFg downloadFg;
    MeFragment meFragment;
    HomePageFragment homePageFragment;
    private BottomNavigationBar bottomNavigationBar;
    /**
     * True for two seconds after a first back press; a second press inside that window exits the
     * app.
     */
    private boolean mIsExit;
    WebView webView;
    /**
     * Handles only message what 24, which loads the same page initEvent loads; initEvent posts it
     * and onDestroy removes any pending copy.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 24) {
                webView.loadUrl("https://www.xiaohongshu.com/explore");
            }
        }
    };


    @Override
    public void initEvent() {
        // Must stay paired with the unregister call in onDestroy; onEvent only receives
        // MessageEvents while this activity is registered.
        EventBus.getDefault().register(this);
        try {
            // bundle is non-null when the activity is recreated; reading fragments back by the
            // tags onSaveInstanceState used keeps the show methods from adding a second copy,
            // since they only add a fragment when its field is null.
            if (null != bundle) {
                homePageFragment = (HomePageFragment) getSupportFragmentManager().getFragment(bundle, "mHome");
                downloadFg = (DownloadFg) getSupportFragmentManager().getFragment(bundle, "mDownload");
                meFragment = (MeFragment) getSupportFragmentManager().getFragment(bundle, "mMine");
            }
        } catch (Exception e) {
            // A failed lookup or cast is only logged; the fields stay null and the show methods
            // then create fresh fragments.
            e.printStackTrace();
        }
        deleteTask();
        bottomNavigationBar = mBinding.mBottomNavigationView;
        webView = mBinding.webView;
        initBottomNavigation();
        // Shows the home tab, matching setFirstSelectedPosition(0) in addItem.
        showHomeFragment();
        SPUtils.getInstance().getBoolean("webViewInit", true);

        // Settings are applied before the first loadUrl, so the first request already carries the
        // desktop user agent.
        setWeb();
        webView.setWebViewClient(new MainWebViewClient(webView));
        webView.loadUrl("https://www.xiaohongshu.com/explore");
        // Fires after 2000 ms, making the handler load the same page a second time.
        Message message = Message.obtain();
        message.what = 24;
        handler.sendMessageDelayed(message, 2000);
        SPUtils.getInstance().put("webViewInit", false);
        // Overwrites vip_info on every launch: the response data when the user is VIP, an empty
        // string otherwise.
        PaymentHelper.getInstance().isVIP(this, (isVip, result) -> {
            if (isVip) {
                SPUtils.getInstance().put("vip_info", result.getData());
            } else {
                SPUtils.getInstance().put("vip_info", "");
            }
        });

    }

    private void setWeb() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//允许js自动打开窗口
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);//启用或禁用DOM缓存
        settings.setAppCacheEnabled(false); //启用或禁用Application Cache API缓存API，默认为false。
        settings.setDatabaseEnabled(true);//启用或禁用数据库
        settings.setUserAgentString(PC_UA);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCacheMaxSize(8 * 1024 * 1024);//限制缓存大小8m
        // Private app directory named cache, used as the WebView database path.
        String cacheDirPath = LitePalApplication.getContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(cacheDirPath);//数据库存储路径
        settings.setPluginState(WebSettings.PluginState.ON);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only fragments that are non-null and attached are saved; initEvent reads them back under
        // the same keys.
        if (null != homePageFragment && homePageFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "mHome", homePageFragment);
        }
        if (null != downloadFg && downloadFg.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "mDownload", downloadFg);
        }
        if (null != meFragment && meFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "mMine", meFragment);
        }
    }

    private void initBottomNavigation() {
        bottomNavigationBar.setTabSelectedListener(this);
        bottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
        bottomNavigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
        addItem();
    }

    private void addItem() {
        int activeColor = getResColor(R.color.app_def);
        // Clearing first means a repeated call rebuilds the three tabs instead of appending more;
        // their order gives positions 0, 1 and 2 used by onTabSelected.
        bottomNavigationBar.clearAll();
        bottomNavigationBar
                .addItem(new BottomNavigationItem(R.drawable.m1_t, "首页").setActiveColor(activeColor).setInactiveIconResource(R.drawable.m1))
                .addItem(new BottomNavigationItem(R.drawable.m2_t, "下载").setActiveColor(activeColor).setInactiveIconResource(R.drawable.m2))
                .addItem(new BottomNavigationItem(R.drawable.m3_t, "我的").setActiveColor(activeColor).setInactiveIconResource(R.drawable.m3));
        bottomNavigationBar.setFirstSelectedPosition(0);
        // Must come after the items and the first position are set, since the bar is built from
        // them here.
        bottomNavigationBar.initialise();
    }

    @Override
    public void onTabSelected(int position) {
        // Positions follow addItem order: 0 home, 1 download, 2 me; any other position does
        // nothing.
        switch (position) {
            case 0:
                showHomeFragment();
                break;
            case 1:
                BarUtils.setStatusBarColor(this, getResources().getColor(R.color.whitefa));
                showDownloadFragment();
                break;
            case 2:
                BarUtils.setStatusBarColor(this, getResources().getColor(R.color.whitefa));
                showMoreFragment();
                break;
        }
    }

    public void showHomeFragment() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.barColor));
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Every existing fragment is hidden and the target shown in one transaction, so after
        // commit only the target is visible; it is created and added under its tag only on first
        // use, and later only shown, so its state is kept.
        hideAllFragment(ft);
        if (homePageFragment == null) {
            homePageFragment = HomePageFragment.getInstance();
            ft.add(R.id.fragmentContent, homePageFragment, "mHome");
        }
        commitShowFragment(ft, homePageFragment);
    }

    public void showDownloadFragment() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        hideAllFragment(ft);
        if (downloadFg == null) {
            downloadFg = new DownloadFg();
            ft.add(R.id.fragmentContent, downloadFg, "mDownload");
        }
        commitShowFragment(ft, downloadFg);
    }


    public void showMoreFragment() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        hideAllFragment(ft);
        if (meFragment == null) {
            meFragment = MeFragment.newInstance();
            ft.add(R.id.fragmentContent, meFragment, "mMine");
        }
        commitShowFragment(ft, meFragment);
    }

    /**
     * Fragments are created lazily, so any of the three may still be null here.
     */
    public void hideAllFragment(FragmentTransaction ft) {
        hideFragment(ft, homePageFragment);
        hideFragment(ft, downloadFg);
        hideFragment(ft, meFragment);
    }

    private void hideFragment(FragmentTransaction ft, Fragment fragment) {
        if (null != fragment) {
            ft.hide(fragment);
        }
    }

    /**
     * commit schedules the transaction, so the switch takes effect after this call returns.
     */
    public void commitShowFragment(FragmentTransaction ft, Fragment fragment) {
        ft.show(fragment);
        ft.commit();
    }

    @Override
    public void onTabUnselected(int position) {

    }

    @Override
    public void onTabReselected(int position) {
    }

    /**
     * Only the string-URL shouldOverrideUrlLoading adds behaviour; every other override defers to
     * the base class, and the constructor ignores its argument.
     */
    class MainWebViewClient extends WebViewClient {

        public MainWebViewClient(WebView view) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null) {
                Log.e("open_url_1", url);
                // Returning true cancels navigation for any URL BrowUtils.isInterceptUrl matches;
                // other URLs, and a null URL, go to the base class.
                if (BrowUtils.isInterceptUrl(url)) {
                    return true;
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

    }


    /**
     * Every entry in the downloading list is set to "pause" and written back through addOrUpdate.
     * For each completed M3U8 entry whose save path still exists, FileUtil.deleteTsFile gets the
     * path and a title, with M3U8Util.refMedia as its callback. Any exception stops the remaining
     * work and is only logged.
     */
    public void deleteTask() {
        try {
            List<DownloadInfo> allDownloadingInfos = DBDownloadHelper.getInstance().getDownloadData();
            for (DownloadInfo downloadInfo : allDownloadingInfos) {
                downloadInfo.setStatus("pause");
                DBDownloadHelper.getInstance().addOrUpdate(downloadInfo);
            }
            List<DownloadInfo> allCompleteInfos = DBDownloadHelper.getInstance().getCompleteData();
            for (DownloadInfo info : allCompleteInfos) {
                // The source page title wins when non-empty; with an empty page title, the file
                // name is used instead.
                String title = info.getFileName();
                if (!TextUtils.isEmpty(info.getSourcePageTitle())) {
                    title = info.getSourcePageTitle();
                }
                File savedFile = new File(info.getFileSavePath());
                if (info.isM3U8() && savedFile.exists()) {
                    FileUtil.deleteTsFile(info.getFileSavePath(), title, new Runnable() {
                        @Override
                        public void run() {
                            M3U8Util.refMedia();
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onBackPressed() {
        try {
            // Second press within two seconds: the activity finishes and the process is killed
            // outright.
            if (mIsExit) {
                try {
                    finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // First press only warns and arms mIsExit.
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                mIsExit = true;
                // Disarms the exit after 2000 ms, so a later press starts over with the warning.
                new Handler().postDelayed(() -> mIsExit = false, 2000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Delivered on the main thread; only on_event_download is handled, and its obj must be a
     * VideoInfo or the cast throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.getMessage()) {
            case "on_event_download":
                VideoInfo video = (VideoInfo) event.getObj();
                // The statistics event and the download task are added only when isThrough runs
                // this callback.
                PaymentHelper.getInstance().isThrough(context, () -> {
                    BaiduMTJUtils.add(context, "use_md", "网页下载");
                    DownloadInit.downloadManager.addTask(context, video);
                });

                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops a pending message 24 so the handler does not load a page into a destroyed
        // activity's WebView.
        handler.removeMessages(24);

    }

    @Override
    public int getRootViewId() {
        return R.layout.activity_main;
    }
}
