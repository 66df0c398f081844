/*
 * Holds one shared Gson instance; Gson may be used across threads.
 */
package com.dy.zmt.tool;

import com.google.gson.Gson;

public class ParseTools {
    /** 全局共用的 Gson（接口返回、VideoInfo 等的解析）。 */
    public static Gson gson = new Gson();
}
