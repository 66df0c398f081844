/*
 * Consent dialog for the user agreement and the privacy policy. Tapping the row toggles the
 * checkbox. The two text links open UserAgreementAct and PrivacyAct. The confirm button dismisses
 * the dialog and then calls back to the caller. The close button dismisses the dialog, finishes
 * the host activity and ends the process.
 */
package com.dy.zmt.mpv.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dy.zmt.R;
import com.dy.zmt.mpv.activities.PrivacyAct;
import com.dy.zmt.mpv.activities.UserAgreementAct;

public class PrivacyDialog extends Dialog {
    private CheckBox box;
    private TextView btn;
    private TextView textView;
    private TextView serviceTextView
            ;
    private TextView priTextView;
    private LinearLayout linearLayout;

    private IPriDialogCallBack dialogCallBack;
    private Context mContext;

    /**
     * The context is kept so the links can start activities and the close button can finish the
     * host. It needs to be an Activity for that cast.
     */
    public PrivacyDialog(Context context, IPriDialogCallBack dialogCallBack) {
        super(context, R.style.loadingDialogStyle2);
        this.dialogCallBack = dialogCallBack;
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_protocol);
        box = findViewById(R.id.dialog_pri_ck);
        btn = findViewById(R.id.dialog_pri_btn);
        textView = findViewById(R.id.dialog_pri_close_btn);
        serviceTextView = findViewById(R.id.dialog_pri_service_text);
        priTextView = findViewById(R.id.dialog_pri_pri_text);
        linearLayout = findViewById(R.id.dialog_pri_lin);
        // The whole row acts as the checkbox's touch target by flipping its checked state.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                box.setChecked(!box.isChecked());
            }
        });
        serviceTextView.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), UserAgreementAct.class);
            mContext.startActivity(intent);
        });
        priTextView.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), PrivacyAct.class);
            mContext.startActivity(intent);
        });
        // Dismisses before calling back, so the caller's code runs with the dialog already gone.
        btn.setOnClickListener(view -> {
            dismiss();
            dialogCallBack.callBack();
        });
        // Exits the app: finishes the activity, kills this process by pid, then calls System.exit
        // with status 1.
        textView.setOnClickListener(view -> {
            try {
                dismiss();
                ((Activity) mContext).finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            } catch (Exception e) {
                // Catches a failed cast when the context is not an Activity, in which case the
                // process is not ended.
                e.printStackTrace();

            }
        });
    }

    public interface IPriDialogCallBack {
        void callBack();
    }
}
