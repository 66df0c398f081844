/*
 * Holds one image URL for PicAdapter. checked is written by the row's check box and read back
 * whenever the row is bound again, so the selection survives recycling.
 */
package com.dy.zmt.pojo;

/**
 * 图片列表中的一项，checked 表示是否选中下载。
 */
public class ImagePojo {
    private String url;
    private boolean checked;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
