/*
 * The signed-in user's profile summary as text fields, read only.
 */
package com.quanonor.fangping.bean;

import java.io.Serializable;

public class MyUserInfoBean implements Serializable {

    private String id;
    private String username;
    private String avatar;
    /**
     * A money amount kept as text; parse it before doing arithmetic.
     */
    private String money_yes;
    private String card;
    /**
     * role holds the code and role_name its display text; compare the code, not the name.
     */
    private String role;
    private String role_name;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMoney_yes() {
        return money_yes;
    }

    public String getCard() {
        return card;
    }

    public String getRole() {
        return role;
    }

    public String getRole_name() {
        return role_name;
    }
}
