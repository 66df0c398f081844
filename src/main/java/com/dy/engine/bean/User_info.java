/*
 * Mutable holder for a user's avatar URL, live flag, name, auth info and string id, set and read
 * through plain accessors; XGData nests one as its user_info.
 */
package com.dy.engine.bean;

public class User_info {
    private String avatar_url;
    private boolean is_living;
    private String name;
    private String user_auth_info;
    private String user_id;

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setIs_living(boolean is_living) {
        this.is_living = is_living;
    }

    /**
     * Uses a get prefix for a primitive boolean and returns false until setIs_living(true) is
     * called.
     */
    public boolean getIs_living() {
        return is_living;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setUser_auth_info(String user_auth_info) {
        this.user_auth_info = user_auth_info;
    }

    public String getUser_auth_info() {
        return user_auth_info;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_id() {
        return user_id;
    }

}
