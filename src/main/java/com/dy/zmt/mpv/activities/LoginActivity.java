/*
 * Signs the user in through WeChat and keeps the result in local preferences. The button sends an
 * auth request. A main-thread EventBus subscriber then takes the returned code and posts it to the
 * login endpoint. On success it saves the user, refreshes the VIP state, may open PayActivity, and
 * closes this screen.
 */
package com.dy.zmt.mpv.activities;

import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dy.engine.bean.VmMessageEvent;
import com.dy.zmt.R;
import com.dy.zmt.mpv.basis.BasisActivity;
import com.dy.zmt.mpv.basis.anno.UserEvent;
import com.dy.zmt.pojo.WeiXin;
import com.dy.zmt.tool.PaymentHelper;
import com.dy.zmt.tool.RequestHelper;
import com.dy.zmt.tool.ServerConfig;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

/**
 * WeChat sign-in. The button asks WeChat for an auth code; WXEntryActivity posts it back as the
 * "wxentry" event; the code is exchanged at zmtserver/user/login for the app's user (user_id,
 * name, handImg), which is stored as blankj "isLogin" (JSON {name, handImg}) and int "user_id".
 */
@UserEvent
public class LoginActivity extends BasisActivity {

    /** Extra key; its value TO_PAY asks to open PayActivity after signing in. */
    public static final String TO_PAY_VALUE = "to_pay_value";
    /**
     * Compared against the TO_PAY_VALUE extra; only this exact string sets toPay.
     */
    public static final String TO_PAY = "to_pay";

    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    private IWXAPI wxApi;
    private boolean toPay;

    @Override
    public int getRootViewId() {
        return R.layout.ac_login;
    }

    @Override
    public void initEvent() {
        setTitle("登录");
        // A missing extra yields null, and TO_PAY.equals(null) is false, so toPay stays false.
        toPay = TO_PAY.equals(getIntent().getStringExtra(TO_PAY_VALUE));
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        wxApi.registerApp(WX_APP_ID);
        findViewById(R.id.ac_login_wx_btn).setOnClickListener(v -> {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // The state string includes the current time, so each request carries a different one.
            req.state = "zmt_login_" + System.currentTimeMillis();
            // sendReq returning false means the request never reached WeChat, which is the only
            // case that shows this toast.
            if (!wxApi.sendReq(req)) {
                ToastUtils.showShort("无法打开微信，请确认已安装微信");
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VmMessageEvent event) {
        // Events with another message, or a wxentry whose payload is not a WeiXin, are ignored.
        if (!ObjectUtils.equals(event.getMessage(), "wxentry") || !(event.getObj() instanceof WeiXin)) {
            return;
        }
        WeiXin weiXin = (WeiXin) event.getObj();
        // Only errCode 0 with a non-empty code goes on to the server; anything else stops here
        // with a toast.
        if (weiXin.getErrCode() != 0 || ObjectUtils.isEmpty(weiXin.getCode())) {
            ToastUtils.showShort("微信授权失败");
            return;
        }
        login(weiXin.getCode());
    }

    private void login(String code) {
        RequestParams params = RequestHelper.getInstance().getXParams(ServerConfig.url("zmtserver/user/login"));
        params.addBodyParameter("code", code);
        RequestHelper.getInstance().requestByXutils(this, params, result -> {
            // A failed result or empty data stops the flow, and nothing is stored.
            if (!result.isSuccess() || ObjectUtils.isEmpty(result.getData())) {
                ToastUtils.showShort("登录失败");
                return;
            }
            // Only name and handImg are copied into the stored JSON. user_id is kept as its own
            // int entry and must be present and numeric for getAsInt.
            JsonObject data = JsonParser.parseString(result.getData()).getAsJsonObject();
            JsonObject user = new JsonObject();
            user.addProperty("name", text(data.get("name")));
            user.addProperty("handImg", text(data.get("handImg")));
            SPUtils.getInstance().put("isLogin", user.toString());
            SPUtils.getInstance().put("user_id", data.get("user_id").getAsInt());
            onLoggedIn();
        });
    }

    /**
     * A missing key or JSON null becomes an empty string; for example, {"name": null} is stored
     * with name "".
     */
    private static String text(JsonElement element) {
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    private void onLoggedIn() {
        // The VIP state belongs to the new user: refresh it, then let the "me" screen reload.
        PaymentHelper.getInstance().isVIP(getApplicationContext(), (isVip, result) -> {
            // For a non-VIP user, vip_info is set to an empty string, so data kept from an earlier
            // session is replaced.
            SPUtils.getInstance().put("vip_info", isVip ? result.getData() : "");
            VmMessageEvent messageEvent = new VmMessageEvent();
            messageEvent.setMessage("query_vip");
            EventBus.getDefault().post(messageEvent);
        });
        ToastUtils.showShort("登录成功");
        if (toPay) {
            startActivity(new Intent(this, PayActivity.class));
        }
        // finish follows startActivity, so backing out of PayActivity does not return to this
        // screen.
        finish();
    }
}
