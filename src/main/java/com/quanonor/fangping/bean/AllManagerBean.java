/*
 * Carries one agent's profile row as the server sends it, read only through getters. All fields
 * are text, so flags and ids are compared as strings.
 */
package com.quanonor.fangping.bean;

import java.io.Serializable;

/**
 * An agent; id is the user id.
 */
public class AllManagerBean implements Serializable {

    private String id;
    private String username;
    private String title;
    private String field;
    private String info;
    private String avatar;
    private String tag;
    /**
     * A flag kept as text, so it is checked with String equality, not as a boolean.
     */
    private String is_push;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getTitle() {
        return title;
    }

    public String getField() {
        return field;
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

    public String getIs_push() {
        return is_push;
    }
}
