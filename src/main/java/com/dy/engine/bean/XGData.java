/*
 * Carries one record's title, video_time, publish_time and watch count, anchor and anchor_id,
 * image, group id, preview URL, a nested User_info and a log_pb string. All are reached through
 * plain accessors with no validation.
 */
package com.dy.engine.bean;

public class XGData {

    private String title;
    /**
     * The three counters are primitive int, so they default to 0 when never set, which leaves 0
     * and missing indistinguishable, and they cap at 2,147,483,647.
     */
    private int video_time;
    private int publish_time;
    private int video_watch_count;
    private String anchor;
    private String anchor_id;
    private String image;
    private String group_id;
    private String preview_url;
    private User_info user_info;
    /**
     * Kept as an opaque string; nothing here reads or splits it.
     */
    private String log_pb;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setVideo_time(int video_time) {
        this.video_time = video_time;
    }

    public int getVideo_time() {
        return video_time;
    }

    public void setPublish_time(int publish_time) {
        this.publish_time = publish_time;
    }

    public int getPublish_time() {
        return publish_time;
    }

    public void setVideo_watch_count(int video_watch_count) {
        this.video_watch_count = video_watch_count;
    }

    public int getVideo_watch_count() {
        return video_watch_count;
    }

    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    public String getAnchor() {
        return anchor;
    }

    public void setAnchor_id(String anchor_id) {
        this.anchor_id = anchor_id;
    }

    public String getAnchor_id() {
        return anchor_id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setPreview_url(String preview_url) {
        this.preview_url = preview_url;
    }

    public String getPreview_url() {
        return preview_url;
    }

    public void setUser_info(User_info user_info) {
        this.user_info = user_info;
    }

    /**
     * Returns null unless setUser_info was called, so check it before calling getName or any other
     * User_info accessor.
     */
    public User_info getUser_info() {
        return user_info;
    }

    public void setLog_pb(String log_pb) {
        this.log_pb = log_pb;
    }

    public String getLog_pb() {
        return log_pb;
    }
}
