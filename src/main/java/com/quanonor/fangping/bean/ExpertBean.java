/*
 * Carries one judge's profile as text fields read through getters only.
 */
package com.quanonor.fangping.bean;

import java.io.Serializable;

/**
 * A judge. uid and id both hold the user id.
 */
public class ExpertBean implements Serializable {

    private String id;
    private String uid;
    private String username;
    private String title;
    private String info;
    private String avatar;
    private String tag;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTag() {
        return tag;
    }
}
