/*
 * Builds HTTP request headers for a media address: a User-Agent shared by every caller through the
 * singleton, and a Referer pointing at the root of the address's own origin. init can replace the
 * default agent with the device WebView's agent, and the volatile field lets other threads see the
 * change.
 */
package com.dy.sniffings.utils;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebSettings;

import java.util.HashMap;
import java.util.Map;

/**
 * 媒体地址的请求头：User-Agent，和地址自身站点的 Referer（很多视频 CDN 不带 Referer 就拒绝返回文件）。
 * 不调用 init 也能用（使用默认 UA）；init 时改用本机 WebView 的 UA。
 */
public class XiGuaWebUrlHelper {
    private static final String DEFAULT_UA = "Mozilla/5.0 (Linux; Android 10; Mobile) AppleWebKit/537.36 "
            + "(KHTML, like Gecko) Chrome/106.0.0.0 Mobile Safari/537.36";
    private static final XiGuaWebUrlHelper INSTANCE = new XiGuaWebUrlHelper();

    private volatile String userAgent = DEFAULT_UA;

    private XiGuaWebUrlHelper() {
    }

    public static XiGuaWebUrlHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (context == null) return;
        try {
            String ua = WebSettings.getDefaultUserAgent(context);
            if (ua != null && !ua.isEmpty()) {
                // A null or empty result keeps the current agent; any exception is only logged.
                userAgent = ua;
            }
        } catch (Throwable t) {
            LogcatHelper.getInstance().log("XiGuaWebUrlHelper.init: " + t);
        }
    }

    /** 非空 Map */
    public Map<String, String> getHeadMap(String url) {
        // A new map is built on each call, so a caller may add or change headers without affecting
        // other callers.
        Map<String, String> map = new HashMap<>();
        map.put("User-Agent", userAgent);
        String referer = refererFor(url);
        if (referer != null) {
            map.put("Referer", referer);
        }
        return map;
    }

    private static String refererFor(String url) {
        if (url == null) return null;
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null || uri.getScheme() == null) return null;
        // getPort is -1 when the address has no explicit port, so a port appears only if it was
        // written; for example, port 8443 yields ":8443" before the trailing slash.
        String port = uri.getPort() > 0 ? ":" + uri.getPort() : "";
        return uri.getScheme() + "://" + uri.getHost() + port + "/";
    }
}
