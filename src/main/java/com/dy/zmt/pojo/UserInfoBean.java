package com.dy.zmt.pojo;

/**
 * 登录用户，保存在 blankj SPUtils "isLogin" 里的 JSON：{"name":"...","handImg":"url"}（Gson 解析）。
 */
public class UserInfoBean {
    private String name;
    private String handImg;

    public String getName() {
        return name;
    }

    public String getHandImg() {
        return handImg;
    }
}
