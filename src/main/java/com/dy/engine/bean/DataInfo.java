/*
 * Carries an ip, an HTTP port, an s5 port and an expiry timestamp, all as strings, plus a Filter,
 * with plain getters, setters and a toString. Nothing is parsed or range-checked here, so a port
 * such as "8080" or an empty string is stored exactly as given, and any conversion is left to the
 * caller.
 */
package com.dy.engine.bean;

public class DataInfo {

    private String ip;
    private String http_port;
    private String s5_port;
    private String expire_at_timestamp;
    private Filter filter;

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getIp() {
        return ip;
    }

    public void setHttp_port(String http_port) {
        this.http_port = http_port;
    }

    public String getHttp_port() {
        return http_port;
    }

    public void setS5_port(String s5_port) {
        this.s5_port = s5_port;
    }

    public String getS5_port() {
        return s5_port;
    }

    public void setExpire_at_timestamp(String expire_at_timestamp) {
        this.expire_at_timestamp = expire_at_timestamp;
    }

    public String getExpire_at_timestamp() {
        return expire_at_timestamp;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public Filter getFilter() {
        return filter;
    }

    @Override
    public String toString() {
        // The prefix reads "Data{" rather than the class name, and an unset filter prints as
        // filter=null.
        return "Data{" +
                "ip='" + ip + '\'' +
                ", http_port='" + http_port + '\'' +
                ", s5_port='" + s5_port + '\'' +
                ", expire_at_timestamp='" + expire_at_timestamp + '\'' +
                ", filter=" + filter +
                '}';
    }
}
