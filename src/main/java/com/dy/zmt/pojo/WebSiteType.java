/*
 * Groups WebSitePojo entries under one name. The list is created empty with the object, and
 * getList returns that same live list, so callers add sites through it.
 */
package com.dy.zmt.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * 网址导航的一个分组：分组名和其下的网站。
 */
public class WebSiteType {
    private String name;
    private final List<WebSitePojo> list = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<WebSitePojo> getList() {
        return list;
    }
}
