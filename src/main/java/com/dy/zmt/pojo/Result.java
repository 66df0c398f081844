/*
 * Holds the response envelope. It has no setters, so only deserialization fills it, and callers
 * then parse data a second time.
 */
package com.dy.zmt.pojo;

/**
 * 接口统一返回：{"code":200,"data":"<字符串，列表/对象为 JSON 文本>","success":true}
 */
public class Result {
    private int code;
    private String data;
    private boolean success;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }
}
