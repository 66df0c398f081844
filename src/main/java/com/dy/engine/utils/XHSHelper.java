/*
 * Keeps a weakly referenced activity between init and Destroy. Separately, getXhsUrl rewrites a
 * CDN video address onto each of the other hosts in the list, and that method reads no instance
 * state.
 */
package com.dy.engine.utils;

import android.app.Activity;
import android.net.Uri;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 小红书辅助：详情页打开时 init(activity)，离开前 Destroy()；
 * getXhsUrl 给出同一视频在其他 xhscdn 节点上的地址，供播放失败时逐个重试（无需 init）。
 */
public class XHSHelper {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final XHSHelper instance = new XHSHelper();

    /** 同一视频路径可用的 xhscdn 视频节点 */
    private static final List<String> XHS_HOSTS = Arrays.asList(
            "sns-video-bd.xhscdn.com",
            "sns-video-hw.xhscdn.com",
            "sns-video-al.xhscdn.com",
            "sns-video-qc.xhscdn.com");

    private WeakReference<Activity> activityRef;

    private XHSHelper() {
    }

    public static XHSHelper getInstance() {
        return instance;
    }

    public synchronized void init(Activity act) {
        // Passing null clears the reference, just as Destroy does.
        activityRef = act == null ? null : new WeakReference<>(act);
    }

    public synchronized void Destroy() {
        activityRef = null;
    }

    /**
     * 同一视频的其他地址（可修改的新列表，不含 url 本身）；非 xhscdn 地址返回空列表。
     */
    public List<String> getXhsUrl(String url) {
        List<String> list = new ArrayList<>();
        if (url == null) {
            return list;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        // The suffix test is case-insensitive, and any host ending in that domain qualifies, even
        // one not in the host list.
        if (host == null || !host.toLowerCase().endsWith("xhscdn.com")) {
            return list;
        }
        // A missing scheme becomes "http".
        String scheme = uri.getScheme() == null ? "http" : uri.getScheme();
        // The encoded path and query are reused, so percent-escapes stay as they were. Example: an
        // address on the hw host gives the same path and query on the bd, al and qc hosts, in list
        // order.
        String rest = uri.getEncodedPath() == null ? "" : uri.getEncodedPath();
        if (uri.getEncodedQuery() != null) {
            rest += "?" + uri.getEncodedQuery();
        }
        for (String h : XHS_HOSTS) {
            // Skips the input's own host, compared case-insensitively; the equality check below
            // also drops any result identical to the input.
            if (h.equalsIgnoreCase(host)) {
                continue;
            }
            String other = scheme + "://" + h + rest;
            if (!other.equals(url) && !list.contains(other)) {
                list.add(other);
            }
        }
        return list;
    }
}
