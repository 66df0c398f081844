/*
 * Formats a millisecond timestamp with a pattern the caller supplies, in the default locale. A new
 * SimpleDateFormat is built per call because that class is not thread-safe.
 */
package com.dy.zmt.tool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * 按 pattern 格式化时间戳，例如 formatDate(millis, "yyyy_MM_dd_HH_mm_ss")。
     */
    public static String formatDate(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }
}
