package com.dy.sniffings.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.AppUtils;
import com.dy.zmt.tool.CommonUtils;

/**
 * 本库自己的偏好存储（文件 "sniffings"，与 blankj 的默认存储分开）和几个应用信息工具。
 */
public class SPUtils {
    private static final String FILE = "sniffings";

    private static SharedPreferences sp() {
        return DownloadInit.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getData(String key, String def) {
        return sp().getString(key, def);
    }

    public static void putData(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    /** 审核模式：仅当 "audit_state_zmt" 为 "1" */
    public static boolean isAudit() {
        return "1".equals(getData("audit_state_zmt", "0"));
    }

    /** 渠道：清单 meta-data UMENG_CHANNEL，没有时为 "local"，从不为 null */
    public static String getChannel() {
        String channel = CommonUtils.getMetaData(DownloadInit.getContext(), "UMENG_CHANNEL");
        return channel.isEmpty() ? "local" : channel;
    }

    public static String getAppVersionName() {
        return AppUtils.getAppVersionName();
    }

    /** 剪贴板第一项的文字，没有时为 null */
    public static String paste() {
        Context c = DownloadInit.getContext();
        ClipboardManager cm = (ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null || !cm.hasPrimaryClip()) return null;
        ClipData clip = cm.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) return null;
        CharSequence text = clip.getItemAt(0).coerceToText(c);
        return text == null ? null : text.toString();
    }
}
