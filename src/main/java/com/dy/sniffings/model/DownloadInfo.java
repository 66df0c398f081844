/*
 * A mutable record bean; DBDownloadHelper writes every field to one row and rebuilds it with the
 * constructor plus setters. The constructor stamps the creation time and status starts as waiting,
 * so a freshly built record counts as not complete.
 */
package com.dy.sniffings.model;

/**
 * 一条下载记录，由 DBDownloadHelper 持久化。status 为 "complete" 的是已完成记录，其余（waiting、downloading、
 * pause、error）都算未完成。
 */
public class DownloadInfo {
    /**
     * These strings are stored verbatim in the status column; DBDownloadHelper's queries compare
     * against STATUS_COMPLETE, so changing that value hides completed rows already stored.
     */
    public static final String STATUS_WAITING = "waiting";
    public static final String STATUS_DOWNLOADING = "downloading";
    public static final String STATUS_ERROR = "error";
    public static final String STATUS_COMPLETE = "complete";

    private String id;
    private String fileName;
    /** 媒体类型，如 "video"、"image" */
    private String type;
    /** 子类型/格式，如 "mp4"、"m3u8"、"video_f"（本机处理的视频） */
    private String subtype;
    private String url;
    private String sourcePageUrl;
    private String sourcePageTitle;
    /** 文件大小（字节），未知时为 0 */
    private long size;
    /** 下载进度 0-100 */
    private int progress;
    /**
     * This is the default for new records; DBDownloadHelper replaces it with the stored value,
     * which may be null.
     */
    private String status = STATUS_WAITING;
    private String fileSavePath;
    /**
     * Persisted as 0 or 1 in the is_m3u8 column.
     */
    private boolean m3u8;
    /**
     * Set in milliseconds since the epoch by the constructor; DBDownloadHelper sorts by it with
     * the newest first.
     */
    private long createTime;

    public DownloadInfo(String id, String fileName, String type, String subtype, String url,
                        String sourcePageUrl, String sourcePageTitle, long size) {
        this.id = id;
        this.fileName = fileName;
        this.type = type;
        this.subtype = subtype;
        this.url = url;
        this.sourcePageUrl = sourcePageUrl;
        this.sourcePageTitle = sourcePageTitle;
        this.size = size;
        // Replaced with the stored value when a record is loaded from the database.
        this.createTime = System.currentTimeMillis();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public String getType() {
        return type;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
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

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public boolean isM3U8() {
        return m3u8;
    }

    public void setM3U8(boolean m3u8) {
        this.m3u8 = m3u8;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isComplete() {
        // Calls equals on the constant, so a null status gives false and not an exception.
        return STATUS_COMPLETE.equals(status);
    }

    /** 显示用标题：有来源页标题用标题，否则用文件名 */
    public String getTitle() {
        // An empty or null title falls back to the file name, which may itself be null.
        return sourcePageTitle != null && !sourcePageTitle.isEmpty() ? sourcePageTitle : fileName;
    }
}
