package com.dy.zmt.tool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * 按 pattern 格式化时间戳，例如 getDate8(millis, "yyyy_MM_dd_HH_mm_ss")。
     */
    public static String getDate8(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }
}
