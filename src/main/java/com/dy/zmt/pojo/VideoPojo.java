/*
 * Carries one row from CommonUtils.getVideos. The setters fill every field while the cursor is
 * read, only path can be read back through a getter, and toString prints all four values.
 */
package com.dy.zmt.pojo;

/**
 * 本机视频（MediaStore 查询结果）。duration 毫秒，size 字节。
 */
public class VideoPojo {
    private String name;
    private String path;
    private long duration;
    private long size;

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public String toString() {
        return "VideoPojo{name='" + name + "', path='" + path + "', duration=" + duration + ", size=" + size + '}';
    }
}
