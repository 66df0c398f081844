/*
 * Account screen whose two actions both end the signed-in state by blanking isLogin and vip_info
 * and setting user_id to 0 in SPUtils. Deregistration is refused with an info dialog while
 * vip_info is non-empty. Otherwise a confirm dialog shows a loading popup and clears the keys
 * after 3000 ms. Logout clears them at once after confirmation, and either way the screen
 * finishes.
 */
package com.dy.zmt.mpv.activities;

import android.os.Handler;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dy.zmt.R;
import com.dy.zmt.mpv.basis.BasisActivity;
import com.dy.zmt.mpv.dialog.LoadingPop;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

public class UserInfoAct extends BasisActivity {
    private final Handler mHandler = new Handler();

    @Override
    public int getRootViewId() {
        return R.layout.ac_account;
    }

    @Override
    public void initEvent() {
        setTitle("账号管理");
        TextView deregisterTv = findViewById(R.id.ac_account_0);
        TextView logoutTv = findViewById(R.id.ac_account_1);
        deregisterTv.setOnClickListener(view -> {
            // A missing vip_info yields null, and both null and the empty string written on logout
            // count as empty, which leads to the confirm path.
            String json = com.blankj.utilcode.util.SPUtils.getInstance().getString("vip_info", null);
            if(ObjectUtils.isNotEmpty(json)){
                new QMUIDialog.MessageDialogBuilder(UserInfoAct.this)
                        .setTitle("提示")
                        .setMessage("您的账号存在VIP未取消，注销请您联系人工QQ:123456789 协助您进行账号的数据留存和注销服务。")
                        .addAction(0, "确认", 0, (dialog, index) -> dialog.dismiss())
                        .create(mCurrentDialogStyle).show();
            }else {
                new QMUIDialog.MessageDialogBuilder(UserInfoAct.this)
                        .setTitle("提示")
                        .setMessage("确定注销账号吗？注销后您的账号数据将被完全清除。")
                        .addAction(0, "取消", 0, (dialog, index) -> dialog.dismiss())
                        .addAction(0,"确认",1,(dialog,index) -> {
                            // The popup stays up for the 3-second delay, and the clearing, toast
                            // and finish all run together in the posted task.
                            LoadingPop loadingPop = new LoadingPop(this);
                            loadingPop.show();
                            mHandler.postDelayed(() -> {
                                com.blankj.utilcode.util.SPUtils.getInstance().put("isLogin","");
                                com.blankj.utilcode.util.SPUtils.getInstance().put("user_id",0);
                                com.blankj.utilcode.util.SPUtils.getInstance().put("vip_info","");
                                loadingPop.dismiss();
                                ToastUtils.showShort("账号已经注销");
                                finish();
                            }, 3000);
                            dialog.dismiss();
                        }).create(mCurrentDialogStyle).show();
            }
        });
        logoutTv.setOnClickListener(view -> {
            new QMUIDialog.MessageDialogBuilder(UserInfoAct.this)
                    .setTitle("提示")
                    .setMessage("是否退出登录")
                    .addAction("否", (dialog, index) -> dialog.dismiss())
                    .addAction(0,"是",0,(dialog,index) -> {
                        com.blankj.utilcode.util.SPUtils.getInstance().put("isLogin","");
                        com.blankj.utilcode.util.SPUtils.getInstance().put("user_id",0);
                        com.blankj.utilcode.util.SPUtils.getInstance().put("vip_info","");
                        dialog.dismiss();
                        finish();
                    }).create(mCurrentDialogStyle).show();
        });
    }

    /**
     * Dialog style passed to all three create calls in this screen.
     */
    public static int mCurrentDialogStyle = R.style.QMUI_Dialog;

}
