/*
 * Pairs a video URL with the ImageView meant to show its frame. Both are set once in the
 * constructor and never change.
 */
package com.dy.zmt.pojo;

import android.widget.ImageView;

/**
 * 取视频首帧任务的参数：视频地址和显示它的 ImageView。
 */
public class ParmPojo {
    private final String url;
    private final ImageView imageView;

    public ParmPojo(String url, ImageView imageView) {
        this.url = url;
        this.imageView = imageView;
    }

    public String getUrl() {
        return url;
    }

    public ImageView getImageView() {
        return imageView;
    }
}
