/*
 * Holds one link's group name, display name and URL. It has only getters, so callers cannot change
 * it.
 */
package com.dy.zmt.pojo;

/**
 * 网址导航中的一个网站，按 typename 分组。
 */
public class WebSitePojo {
    private String typename;
    private String name;
    private String url;

    public String getTypename() {
        return typename;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
