/*
 * Holds one element of the matter/query data array, filled by Gson matching each field name to a
 * JSON key exactly.
 */
package com.dy.zmt.pojo;

/**
 * 首页分类 / 轮播条目（zmtserver//matter/query 的 data 数组元素，Gson 解析）。
 */
public class MatterBean {
    private String typename;
    /**
     * Has a setter only; nothing shown here reads the type back.
     */
    private int type;
    private String imgurl;
    private String title;
    private String videourl;

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getTitle() {
        return title;
    }

    public String getVideourl() {
        return videourl;
    }
}
