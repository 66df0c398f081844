/*
 * Progress dialog with a label, a circular progress view and a seek bar. The views are looked up
 * in onCreate, so changeText works only after the dialog has been shown.
 */
package com.dy.zmt.mpv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dy.zmt.R;
import com.dy.zmt.custom.CircleProgressView;

public class DelRepeatDialog extends Dialog {

    CircleProgressView progressView;
    private TextView view;
    SeekBar seekBar;

    private String text = "";
    private Handler handler = new MyHandler();
    boolean flag = false;
    public DelRepeatDialog(Context context) {
        super(context);

    }

    public DelRepeatDialog(Context context, String msg) {
        super(context, R.style.DialogStyle);
        this.text = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.md_dialog_progress);
        progressView = findViewById(R.id.progress);
        seekBar = findViewById(R.id.seekBar);
        view = findViewById(R.id.tvName);
    }
    public void changeText(String str,float progress) {
        view.setText(str);
        // The float progress is truncated toward zero before it is applied, e.g. 42.9 becomes 42.
        progressView.setProgress(new Float(progress).intValue());
        // The animated setProgress(int, boolean) exists only from API 24. On older devices the
        // seek bar is left where it was.
        if (Build.VERSION.SDK_INT >= 24) {
            seekBar.setProgress(new Float(progress).intValue(), true);//这样调用就设置当前默认进度的位置
        }
    }
    public class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // Message code 1 carries the new label text in obj.
            if(msg.what == 1) {
                view.setText(msg.obj.toString());
            }
        }
    }
}
