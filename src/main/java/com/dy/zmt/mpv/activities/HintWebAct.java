package com.dy.zmt.mpv.activities;

import com.dy.sniffings.utils.StatusBarUtil;
import com.dy.zmt.R;
import com.dy.zmt.mpv.basis.BasisActivity;

/**
 * 会员服务协议, opened from the pay screen (no extras); the agreement text is bundled in assets.
 */
public class HintWebAct extends BasisActivity {

    @Override
    public int getRootViewId() {
        return R.layout.ac_web;
    }

    @Override
    public void initEvent() {
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        setTitle("会员服务协议");
        UserAgreementAct.showAsset(this, "file:///android_asset/hyxy.html");
    }
}
