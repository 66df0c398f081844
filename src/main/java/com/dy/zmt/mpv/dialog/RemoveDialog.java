/*
 * Removal progress dialog with a text line, a circular progress view and a seek bar.
 * changeText(String, float) sets the text and progress directly. The no-argument changeText starts
 * a Timer whose task posts alternating loading text through MyHandler to the thread that built the
 * dialog. The flag field keeps the alternation across ticks, and dismiss cancels the timer.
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

import java.util.Timer;
import java.util.TimerTask;

public class RemoveDialog extends Dialog {
    CircleProgressView circleProgressView;
    SeekBar seekBar;
    private TextView textView;
    private Handler handler = new MyHandler();
    private String text = "";
    /**
     * Flips on every tick. It starts false, so the first tick shows three dots.
     */
    boolean flag = false;
    private Timer timer;

    public RemoveDialog(Context context) {
        super(context);

    }

    public RemoveDialog(Context context, String msg) {
        super(context, R.style.DialogStyle);
        this.text = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remove_dialog);
        textView = findViewById(R.id.tvDetail);
        circleProgressView = findViewById(R.id.progress);
        seekBar = findViewById(R.id.seekBar);
    }

    /**
     * Every call replaces the Timer, and dismiss cancels it. The first tick comes after 2 s, then
     * one every 1 s, alternating two and three dots. The handler is used because TimerTask runs
     * off the thread that owns the views.
     */
    public void changeText() {
        // Stops a previous timer so that only one task posts text at a time.
        if (timer != null) {
            timer.cancel();
        }
        // A cancelled Timer cannot schedule again, so a new one is created on every call.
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
                // The message goes to MyHandler, which was created on the thread that built the
                // dialog. The text is set there, not on the timer thread.
                handler.sendMessage(msg);
            }
        }, 2000, 1000);    //延时2秒，每隔1秒执行一次run方法
    }
    @Override
    public void dismiss() {
        // After cancellation no more ticks arrive, so the text view is not updated once the dialog
        // is gone.
        super.dismiss();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * While the timer is running, its next tick overwrites the text set here, but not the
     * progress.
     */
    public void changeText(String str,float progress){
        textView.setText(str);
        circleProgressView.setProgress(new Float(progress).intValue());
        // The animated seek bar update is available only on API 24 and above.
        if (Build.VERSION.SDK_INT >= 24) {
            seekBar.setProgress(new Float(progress).intValue(), true);//这样调用就设置当前默认进度的位置
        }
    }
    public class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                textView.setText(msg.obj.toString());
            }
        }
    }
}
