/*
 * Forwards the activity to the sniffings StatusBarUtil; this class holds no state and adds no
 * behaviour of its own.
 */
package com.dy.zmt.tool;

import android.app.Activity;

import com.dy.sniffings.utils.StatusBarUtil;

public class StatusTitleUtil {

    /**
     * 启动页沉浸式状态栏：内容绘制到透明状态栏下面（与 StatusBarUtil.setTranslucentStatus 同一实现）。
     */
    public static void setStateTitle(Activity activity) {
        StatusBarUtil.setTranslucentStatus(activity);
    }
}
