package com.dy.sniffings.view.dialog;

import android.content.Context;

import com.dy.zmt.mpv.dialog.LoadingPop;

/**
 * 加载框：即 App 的 LoadingPop，带固定文字（不启动 LoadingPop 的省略号动画定时器）。
 * show/isShowing 用 Dialog 自带的实现；dismiss 是 LoadingPop 的（另取消其定时器，这里没有），可在任何线程调用。
 */
public class LoadDialog extends LoadingPop {

    public LoadDialog(Context context) {
        this(context, "加载中...");
    }

    public LoadDialog(Context context, String text) {
        super(context, text == null || text.isEmpty() ? "加载中..." : text);
    }
}
