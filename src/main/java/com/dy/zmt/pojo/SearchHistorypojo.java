/*
 * Stores one saved search keyword through LitePal. The name is read back for display; timestamp
 * has a setter only and sets the display order, as the class comment states.
 */
package com.dy.zmt.pojo;

import org.litepal.crud.LitePalSupport;

/**
 * 搜索历史（LitePal 表 searchhistorypojo），按 timestamp 倒序显示。
 */
public class SearchHistorypojo extends LitePalSupport {
    private long id;
    private String name;
    private long timestamp;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
