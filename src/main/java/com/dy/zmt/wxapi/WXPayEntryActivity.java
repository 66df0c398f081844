/*
 * Receives WeChat pay results and rebroadcasts them over EventBus as a VmMessageEvent whose
 * message is 200 for errCode 0 and 400 for any other code.
 */
package com.dy.zmt.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dy.engine.bean.VmMessageEvent;
import com.dy.zmt.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);

        // handleIntent routes the launching intent into onResp on this object.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only type 5 responses post an event and finish; any other type leaves this screen open
        // with its pay_result layout.
        if (resp.getType() == 5) {
            VmMessageEvent vmMessageEvent = new VmMessageEvent();
            // Comparing the string form with "0" is the same as errCode == 0; for example, -2
            // becomes "-2" and posts 400.
            if (String.valueOf(resp.errCode).equals("0")) {
                vmMessageEvent.setMessage("200");
            } else {
                vmMessageEvent.setMessage("400");
            }
            EventBus.getDefault().post(vmMessageEvent);
            finish();
        }
    }
}
