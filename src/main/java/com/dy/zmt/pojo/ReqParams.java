/*
 * Holds the common parameters sent with each request. There are no getters, so the values are only
 * reachable through a reflection-based JSON conversion of the fields.
 */
package com.dy.zmt.pojo;

/**
 * 每个请求的公共参数（转 JSON 后 RSA 加密放进 common_data）。
 */
public class ReqParams {
    private long timestamp;
    private String deviceNo;
    private String versionName;
    private String channel;

    public ReqParams(long timestamp, String deviceNo, String versionName, String channel) {
        this.timestamp = timestamp;
        this.deviceNo = deviceNo;
        this.versionName = versionName;
        this.channel = channel;
    }
}
