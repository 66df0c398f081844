/*
 * Handles WeChat SDK callbacks for login and sharing. The SDK opens this activity, and
 * handleIntent routes the response to onResp. onResp turns a login code into an EventBus event or
 * a share result into a toast, then closes the screen.
 */
package com.dy.zmt.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dy.engine.bean.VmMessageEvent;
import com.dy.sniffings.utils.ToastUtil;
import com.dy.zmt.pojo.WeiXin;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent dispatches the launching intent to onReq or onResp on this object, so it
        // runs only after the API is created and registered.
        wxAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxAPI.registerApp("YOUR_WECHAT_APP_ID");
        wxAPI.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent matched to the latest delivery when the activity is reused.
        setIntent(intent);
        wxAPI.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Type 1 responses are cast to SendAuth.Resp, and their errCode and auth code go out as a
        // WeiXin object in an event tagged wxentry.
        if (baseResp.getType() == 1) {
            // 登录回调
            // code返回用于token的生成
            WeiXin weiXin = new WeiXin(baseResp.errCode, ((SendAuth.Resp) baseResp).code, null);
            VmMessageEvent vmMessageEvent = new VmMessageEvent();
            vmMessageEvent.setMessage("wxentry");
            vmMessageEvent.setObj(weiXin);
            EventBus.getDefault().post(vmMessageEvent);
        } else if (baseResp.getType() == 2) {
            // 分享回调
            String result;
            // Only ERR_OK counts as success; cancel, denial and every other code show the same
            // failure text.
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    result = "分享成功";
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    result = "分享失败";
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    result = "分享失败";
                    break;
                default:
                    result = "分享失败";
                    break;
            }
            ToastUtil.showToast(WXEntryActivity.this, result);
        }
        // Finishes for every response type, including types that neither branch handles.
        finish();
    }
}
