/*
 * Dialog that shows removal progress on a circular view, which starts at zero when the dialog is
 * created. The view exists only after onCreate, so changeText needs the dialog shown first.
 */
package com.dy.zmt.mpv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dy.zmt.R;
import com.dy.zmt.custom.CircleProgressView;

public class RemoveRepeatDialog extends Dialog {

    CircleProgressView progressView;

    public RemoveRepeatDialog(Context context) {
        super(context);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_remove_repeat);
        progressView = findViewById(R.id.progress);
        progressView.setProgress(0);
    }
    /**
     * Only the progress value is applied, truncated to int, e.g. 99.6 becomes 99.
     */
    public void changeText(String msg, float progress) {
        progressView.setProgress(new Float(progress).intValue());
    }
    public static class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
        }
    }
}
