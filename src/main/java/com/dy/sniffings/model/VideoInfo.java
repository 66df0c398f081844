package com.dy.sniffings.model;

/**
 * 一个可下载的视频。字段名 url、fileName、sourcePageUrl、sourcePageTitle 也是 Gson 解析的 JSON 字段名。
 */
public class VideoInfo {
    private String url;
    private String fileName;
    private String sourcePageUrl;
    private String sourcePageTitle;
    /** 嗅探得到的格式，如 "mp4"、"m3u8"；可为空 */
    private String videoFormat;
    /** 嗅探得到的大小（字节），未知为 0 */
    private long size;

    public VideoInfo() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getSourcePageUrl() {
        return sourcePageUrl;
    }

    public void setSourcePageUrl(String sourcePageUrl) {
        this.sourcePageUrl = sourcePageUrl;
    }

    public String getSourcePageTitle() {
        return sourcePageTitle;
    }

    public void setSourcePageTitle(String sourcePageTitle) {
        this.sourcePageTitle = sourcePageTitle;
    }

    public String getVideoFormat() {
        return videoFormat;
    }

    public void setVideoFormat(String videoFormat) {
        this.videoFormat = videoFormat;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
