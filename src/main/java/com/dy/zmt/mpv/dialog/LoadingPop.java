package com.dy.zmt.mpv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.dy.zmt.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Loading dialog. With an empty message it animates trailing dots; otherwise it shows the message
 * as given.
 */
public class LoadingPop extends Dialog {
    private TextView tv;

    private String text = "";
    private Handler handler = new MyHandler();
    boolean flag = false;
    private Timer timer;

    public LoadingPop(Context context) {
        super(context, R.style.loadingDialogStyle);
    }

    public LoadingPop(Context context, String msg) {
        super(context, R.style.loadingDialogStyle);
        this.text = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loadings);
        tv = findViewById(R.id.tv);
        // Only an empty message selects the animated default text.
        if (text.equals("")) {
            tv.setText("正在加载中..");
            changeText();
        } else
            tv.setText(text);
    }

    /**
     * TimerTask runs on the timer's thread, so the text goes through the handler, which belongs to
     * the looper of the thread that built the dialog. Ticks start after 1 s, then alternate two
     * and three dots every 1 s, until the dialog is dismissed.
     */
    public void changeText() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                if (flag) {
                    msg.obj = "正在加载中..";
                    flag = !flag;
                } else {
                    msg.obj = "正在加载中...";
                    flag = !flag;
                }
                handler.sendMessage(msg);
            }
        }, 1000, 1000);    //延时1秒，每隔1秒执行一次run方法
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Valid only after onCreate has set tv.
     */
    public void changeText(String str) {
        tv.setText(str);
    }

    public class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                tv.setText(msg.obj.toString());
            }
        }
    }
}
