/*
 * Lets the user report a piece of material by id with a free-text reason, posting it to the report
 * endpoint. A flag allows one successful report per screen instance.
 */
package com.dy.zmt.mpv.activities;

import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dy.zmt.R;
import com.dy.zmt.mpv.basis.BasisActivity;
import com.dy.zmt.tool.RequestHelper;
import com.dy.zmt.tool.ServerConfig;
import com.kongzue.dialog.v3.MessageDialog;

import org.xutils.http.RequestParams;

public class ReportBackActivity extends BasisActivity {
    @Override
    public void initEvent() {
        ((TextView)findViewById(R.id.title_tv)).setText("素材举报");
        findViewById(R.id.title_left_iv).setOnClickListener(v -> {
            finish();
        });
        commitTv = findViewById(R.id.commit_tv);
        problemEt = findViewById(R.id.problem_et);
        // The listener reads id when clicked, so assigning id after this call still takes effect.
        initListen();
        id = getIntent().getIntExtra("key", 0);
    }

    public void initListen() {
        commitTv.setOnClickListener(v -> {
            // temp becomes false only after a 200 response, so failed or pending submissions may
            // be retried.
            if (!temp) {
                MessageDialog.show(this, "提示", "已经收到您的举报信息，请勿重复提交。");
                return;
            }
            String problem = problemEt.getText().toString().trim();
            if (ObjectUtils.isEmpty(problem)) {
                ToastUtils.showShort("举报说明不能为空");
                return;
            }
            // For id 7, the text "spam" and the app name "App", this builds "report_7_spamApp".
            problem = "report_" + id + "_" + problem + AppUtils.getAppName();

            RequestParams params = RequestHelper.getInstance().getXParams(ServerConfig.url("videoserver/feedback/report"));
            params.addBodyParameter("problem", problem);
            params.addBodyParameter("id", ""+id);
            RequestHelper.getInstance().requestByXutils(this, params, result -> {
                if (result.getCode() == 200) {
                    MessageDialog.show(this, "提示", "已经收到您的举报信息，我们将会尽快进行处理。");
                    temp = false;
                }
            });
        });
    }

    @Override
    public int getRootViewId() {
        return R.layout.activity_report;
    }

    EditText problemEt;
    TextView commitTv;
    /**
     * true until a report is accepted by the server.
     */
    boolean temp = true;
    /**
     * Material id from the "key" extra, 0 when absent.
     */
    int id = 0;
}
