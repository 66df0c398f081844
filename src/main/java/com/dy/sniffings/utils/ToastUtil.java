package com.dy.sniffings.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    /** Context 为空时用本库的 Context；任何线程都可调用 */
    public static void showToast(Context ctx, String msg) {
        Context c = ctx != null ? ctx : DownloadInit.getContext();
        if (c == null || msg == null) return;
        DownloadInit.runOnMain(() -> Toast.makeText(c, msg, Toast.LENGTH_SHORT).show());
    }
}
