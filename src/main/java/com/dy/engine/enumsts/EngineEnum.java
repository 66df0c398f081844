package com.dy.engine.enumsts;

/**
 * 素材引擎。getName() 是素材的 type（DetailMaterialsFragment 以 "引擎5" 判断小红书）。
 */
public enum EngineEnum {
    xiaohongshu("引擎5");

    private final String name;

    EngineEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
