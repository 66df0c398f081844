/*
 * Process-wide setup: attachBaseContext installs MultiDex first, then onCreate stores this
 * instance and the application context in static fields and initialises the network library, the
 * download helper, UMConfigure pre-init, the LitePal database and the dialog button styling, in
 * that order.
 */
package com.dy.zmt;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;

import androidx.multidex.MultiDex;

import com.dy.sniffings.utils.DownloadInit;
import com.dy.sniffings.utils.SPUtils;
import com.dy.zmt.tool.CommonUtils;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.util.TextInfo;
import com.umeng.commonsdk.UMConfigure;

import org.litepal.LitePal;
import org.xutils.x;

public class ApplicationZmt extends Application {
    /**
     * Set in onCreate, so getApp returns null until onCreate has run.
     */
    static ApplicationZmt applicationZmt;
    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationZmt = this;
        x.Ext.init(this);//网络初始化
        DownloadInit.setContext(this);
        UMConfigure.preInit(this, CommonUtils.getMetaData(this, "UMENG_APPKEY"),
                SPUtils.getChannel());
        if (CommonUtils.isPri()) {
            CommonUtils.priComplete(this);
        }

        LitePal.initialize(this);
        mContext = getApplicationContext();
        initDialog();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before super and before onCreate so that classes in secondary dex files can load
        // during startup.
        MultiDex.install(this);
        super.attachBaseContext(base);

    }

    public void initDialog() {
        // 全局设置对话框按钮文字颜色
        DialogSettings.buttonTextInfo = new TextInfo().setFontColor(Color.parseColor("#ff1aa9f7"));
    }

    public static ApplicationZmt getApp() {
        return applicationZmt;
    }

}
