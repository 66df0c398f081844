package com.dy.zmt.tool;

/**
 * The one place that holds the backend's base address (README: start the stand-in with
 * `java stubs/server/BackendServer.java [port]`, or point the app elsewhere with the system
 * property "zmt.server", e.g. -Dzmt.server=http://127.0.0.1:9090).
 */
public class ServerConfig {

    /** Base address without a trailing slash. */
    public static String baseUrl() {
        String base = System.getProperty("zmt.server", "http://127.0.0.1:8080");
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base;
    }

    /** baseUrl() + "/" + path, the path kept verbatim (e.g. "zmtserver//config/query"). */
    public static String url(String path) {
        return baseUrl() + "/" + path;
    }
}
