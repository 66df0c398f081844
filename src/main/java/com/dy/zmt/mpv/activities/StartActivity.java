/*
 * Splash screen that keeps the user from MainActivity until a privacy dialog is accepted and two
 * config requests return. The dialog callback calls requestConfig, which stores the audit state
 * and then calls requestShield. requestShield stores the shield list, and 500 ms later a message
 * opens MainActivity and finishes this screen. The requests are chained in callbacks, so each one
 * starts only after the previous result arrives.
 */
package com.dy.zmt.mpv.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import com.dy.sniffings.utils.SPUtils;
import com.dy.zmt.MainActivity;
import com.dy.zmt.R;
import com.dy.zmt.databinding.ActivityStartBinding;
import com.dy.zmt.mpv.basis.BasisActivity;
import com.dy.zmt.tool.CommonUtils;
import com.dy.zmt.tool.RequestHelper;
import com.dy.zmt.tool.ServerConfig;
import com.dy.zmt.tool.StatusTitleUtil;

import org.xutils.http.RequestParams;

public class StartActivity extends BasisActivity<ActivityStartBinding> {
    @Override
    public int getRootViewId() {
        return R.layout.activity_start;
    }

    @Override
    public void initEvent() {
        //防止软件重复启动
        if (!isTaskRoot()) {
            // A second instance that is not the task root and was started with an action closes
            // itself at once.
            final Intent intent = getIntent();
            final String action = intent.getAction();
            if (action != null) {
                finish();
                return;
            }
        }
        try {
            // From Android P the layout extends into the display cutout, while older versions drop
            // the title and go fullscreen; any exception here is printed and startup goes on.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
            } else {
                getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        StatusTitleUtil.setStateTitle(this);
        showDialogProtocol();

    }

    public void showDialogProtocol() {
        CommonUtils.showPriDialog(this, () -> {
           requestConfig();
        });
    }

    public void requestShield() {
        // The stored shield list is emptied first, so an old value is not kept while the new one
        // is fetched.
        SPUtils.putData("shield_data","");
        RequestParams params = RequestHelper.getInstance().getXParams(ServerConfig.url("zmtserver//config/query"));
        params.addBodyParameter("key", "shield_data");
        RequestHelper.getInstance().requestByXutils(this, params, result -> {
            SPUtils.putData("shield_data", result.getData());
            // Navigation waits 500 ms after the shield list is saved.
            handler.sendMessageDelayed(handler.obtainMessage(1), 500);

        });
    }

    public void requestConfig(){
        RequestParams params = RequestHelper.getInstance().getXParams(ServerConfig.url("zmtserver//config/query"));
        params.addBodyParameter("key", "audit_state");
        RequestHelper.getInstance().requestByXutils(this, params, result -> {
            // The audit state is written to both preference stores under the same key.
            com.blankj.utilcode.util.SPUtils.getInstance().put("audit_state_zmt",result.getData());
            SPUtils.putData("audit_state_zmt", result.getData());
            requestShield();
        });
    }


    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is the only one handled; it opens the main screen and removes the splash
            // from the back stack.
            if (msg.what == 1) {
                Intent intent = new Intent(StartActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }
    };

}
