/*
 * Stores one favourite or browsing-history record through LitePal, in a table built from these
 * fields. CollectHistAdapter reads the name and image URL from it to draw a row. resource tells
 * the two kinds apart, as the class comment states.
 */
package com.dy.zmt.pojo;

import org.litepal.crud.LitePalSupport;

/**
 * 收藏 / 浏览历史（LitePal 表 collectpojo）。resource：1 = 收藏，2 = 浏览历史。
 */
public class CollectPojo extends LitePalSupport {
    /**
     * This field has a getter but no setter; its value is filled in by LitePal.
     */
    private long id;
    private String name;
    private String url;
    private String imgUrl;
    /**
     * These fields have setters only; nothing shown here reads them back.
     */
    private String videoUrl;
    private String remark;
    private long timestamp;
    private String type;
    private int number;
    /**
     * The only values documented in the class comment are 1 and 2.
     */
    private int resource;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }
}
