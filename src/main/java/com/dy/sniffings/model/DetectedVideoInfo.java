/*
 * An immutable value: all three fields are final and set once by the constructor with no checks,
 * so any of them may be null.
 */
package com.dy.sniffings.model;

/**
 * VideoSniffer 队列中的一项：待检测的地址、来源页地址和来源页标题。
 */
public class DetectedVideoInfo {
    private final String url;
    private final String sourcePageUrl;
    private final String sourcePageTitle;

    public DetectedVideoInfo(String url, String sourcePageUrl, String sourcePageTitle) {
        this.url = url;
        this.sourcePageUrl = sourcePageUrl;
        this.sourcePageTitle = sourcePageTitle;
    }

    public String getUrl() {
        return url;
    }

    public String getSourcePageUrl() {
        return sourcePageUrl;
    }

    public String getSourcePageTitle() {
        return sourcePageTitle;
    }
}
