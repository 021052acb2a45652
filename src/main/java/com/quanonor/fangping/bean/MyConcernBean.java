/*
 * One followed user in a list, with a text follow flag. All values are read only.
 */
package com.quanonor.fangping.bean;

import java.io.Serializable;

public class MyConcernBean implements Serializable {

    private String id;
    private String username;
    private String info;
    private String avatar;
    /**
     * Compared as text; there is no setter, so a follow change needs a reload or a new object.
     */
    private String is_follow;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getInfo() {
        return info;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIs_follow() {
        return is_follow;
    }
}
