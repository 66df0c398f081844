/*
 * Gson fills these fields by reflection from each element of the data array. The class exposes
 * only getters, so it is read-only after parsing.
 */
package com.dy.zmt.pojo;

/**
 * 会员套餐（zmtserver/viptype/query 的 data 数组元素，Gson 解析）。money 为数字字符串。
 */
public class VipType {
    private int id;
    private String name;
    private String money;
    private String info;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }

    public String getInfo() {
        return info;
    }
}
