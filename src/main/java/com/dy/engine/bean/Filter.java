package com.dy.engine.bean;

/**
 * DataInfo 中嵌套的 filter 对象（字段未知，仅作为 JSON 的嵌套对象保留）。
 */
public class Filter {

    @Override
    public String toString() {
        return "Filter{}";
    }
}
