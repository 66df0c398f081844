package com.dy.sniffings.utils;

import java.util.UUID;

public class UUIDUtil {
    /** 不带横线的 UUID，可直接用作 id 或文件名 */
    public static String genUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
