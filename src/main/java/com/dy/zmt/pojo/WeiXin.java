package com.dy.zmt.pojo;

/**
 * 微信登录回调结果（WXEntryActivity 通过 "wxentry" 事件发出）：errCode 为 0 表示用户同意，code 用来换取登录。
 */
public class WeiXin {
    private final int errCode;
    private final String code;

    /** state：请求时带的 state，回调里不使用（调用方传 null）。 */
    public WeiXin(int errCode, String code, String state) {
        this.errCode = errCode;
        this.code = code;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getCode() {
        return code;
    }
}
