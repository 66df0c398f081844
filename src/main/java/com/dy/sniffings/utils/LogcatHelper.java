package com.dy.sniffings.utils;

import android.util.Log;

/**
 * 日志输出到 Logcat，无需初始化。
 */
public class LogcatHelper {
    private static final String TAG = "sniffings";
    private static final LogcatHelper INSTANCE = new LogcatHelper();

    private LogcatHelper() {
    }

    public static LogcatHelper getInstance() {
        return INSTANCE;
    }

    public void log(String msg) {
        Log.d(TAG, msg == null ? "null" : msg);
    }
}
