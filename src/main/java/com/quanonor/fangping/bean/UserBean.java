/*
 * Holds the three values the app keeps for the signed-in account. These are the token, the uid and
 * the role, all text. Unlike most of the row classes it has setters, so app code can fill or clear
 * it, for example when signing out.
 */
package com.quanonor.fangping.bean;

import java.io.Serializable;

/**
 * The signed-in account as login returns it and SpUtil stores it.
 */
public class UserBean implements Serializable {

    private String token;
    private String uid;
    private String role;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
