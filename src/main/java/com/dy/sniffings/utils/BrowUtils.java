package com.dy.sniffings.utils;

import android.net.Uri;

public class BrowUtils {
    /**
     * true = 拦截这次跳转（不在 WebView 里打开）：带非网页协议的地址，如 App 的 deeplink、intent://、market://。
     */
    public static boolean isInterceptUrl(String url) {
        if (url == null) return false;
        String scheme = Uri.parse(url.trim()).getScheme();
        if (scheme == null) return false;
        switch (scheme.toLowerCase()) {
            case "http":
            case "https":
            case "about":
            case "javascript":
            case "file":
            case "data":
            case "blob":
                return false;
            default:
                return true;
        }
    }
}
