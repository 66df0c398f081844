/*
 * Stores one MD5-change record through LitePal. TopAdapter shows the name, falling back to the
 * file name from path when the name is empty, along with the MD5 and the time.
 */
package com.dy.zmt.pojo;

import org.litepal.crud.LitePalSupport;

/**
 * 视频 MD5 修改记录（LitePal 表 mdbean），按 timestamp 倒序显示。
 */
public class MDBean extends LitePalSupport {
    private long id;
    private String name;
    private String path;
    private String md5;
    /**
     * The time in milliseconds since the epoch, as TopAdapter passes it to new Date.
     */
    private long timestamp;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
