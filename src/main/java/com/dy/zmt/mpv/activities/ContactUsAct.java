/*
 * Feedback form: the user enters a problem and a contact, and the pair is posted to
 * "zmtserver/feedback/commit". A response code of 200 shows a success dialog and locks the form
 * through the temp flag. The screen also shows the channel plus the app version, and a hint
 * carrying a QQ contact read from preferences.
 */
package com.dy.zmt.mpv.activities;

import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dy.sniffings.utils.SPUtils;
import com.dy.zmt.R;
import com.dy.zmt.mpv.basis.BasisActivity;
import com.dy.zmt.tool.RequestHelper;
import com.dy.zmt.tool.ServerConfig;
import com.kongzue.dialog.v3.MessageDialog;

import org.xutils.http.RequestParams;

/**
 * Uses the raw BasisActivity type and finds views by id.
 */
public class ContactUsAct extends BasisActivity {
    TextView btnComm;
    EditText problemEt;
    EditText relationEt;
    /**
     * True until a submission returns code 200; afterwards each tap shows the already-submitted
     * dialog instead of sending again.
     */
    boolean temp = true;

    @Override
    public void initEvent() {
        ((TextView) findViewById(R.id.title_tv)).setText("联系我们");
        findViewById(R.id.title_left_iv).setOnClickListener(view -> finish());
        btnComm = findViewById(R.id.commit_tv);
        problemEt = findViewById(R.id.problem_et);
        relationEt = findViewById(R.id.relation_et);
        ((TextView) findViewById(R.id.ac_fb_c_v)).setText(SPUtils.getChannel() + SPUtils.getAppVersionName());
        initListen();
        // Falls back to the built-in default when "feedback_qq" has never been stored.
        problemEt.setHint("请输入遇到的问题或建议，如需要联系人工客服请加QQ" + com.blankj.utilcode.util.SPUtils.getInstance().getString("feedback_qq", "100000001"));
    }

    public void initListen() {
        btnComm.setOnClickListener(view -> {
            // Blocks resubmission only after a confirmed success; taps made while a request is in
            // flight still send again.
            if (!temp) {
                MessageDialog.show(this, "提示", "您已经反馈成功啦，我们会尽快处理，请勿重复提交~");
                return;
            }
            String problem = problemEt.getText().toString().trim();
            String relation = relationEt.getText().toString().trim();
            // Both fields are checked after trimming, so input made only of whitespace counts as
            // empty.
            if (ObjectUtils.isEmpty(problem) || ObjectUtils.isEmpty(relation)) {
                ToastUtils.showShort("问题描述或联系方式不能为空");
                return;
            }

            RequestParams xParams = RequestHelper.getInstance().getXParams(ServerConfig.url("zmtserver/feedback/commit"));
            xParams.addBodyParameter("problem", problem);
            xParams.addBodyParameter("relation", relation);
            // Only the 200 branch does anything; other codes leave temp true so the user can
            // retry, with no message from this callback.
            RequestHelper.getInstance().requestByXutils(this, xParams, result -> {
                if (result.getCode() == 200) {
                    MessageDialog.show(this, "提示", "提交成功");
                    temp = false;
                }
            });
        });
    }

    @Override
    public int getRootViewId() {
        return R.layout.activity_contact_us;
    }
}
