package com.dy.sniffings.utils;

import android.content.Context;

import com.baidu.mobstat.StatService;

/**
 * 百度移动统计自定义事件；任何异常都吞掉，不影响调用方。
 */
public class BaiduMTJUtils {
    public static void add(Context context, String eventId, String label) {
        try {
            Context c = context != null ? context : DownloadInit.getContext();
            if (c == null || eventId == null) return;
            StatService.onEvent(c, eventId, label == null ? "" : label, 1);
        } catch (Throwable t) {
            LogcatHelper.getInstance().log("BaiduMTJ " + eventId + " failed: " + t);
        }
    }
}
