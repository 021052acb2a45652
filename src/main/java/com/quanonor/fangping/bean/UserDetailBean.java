/*
 * Holds one user profile as plain strings with getters and setters: identity and display fields,
 * telephone, money_yes, two prices, follow data and the is_like and is_follow flags. No value is
 * checked or converted, so prices stay text until a caller parses them. toString prints only the
 * identity, display, price, follow and role_name fields, leaving out telephone, money_yes, is_like
 * and is_follow.
 */
package com.quanonor.fangping.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding or removing a field changes the default one the JVM
 * computes, and older serialized copies then fail to read back.
 */
public class UserDetailBean implements Serializable {
    private String id;
    private String username;
    private String avatar;
    private String role;
    private String title;
    private String info;
    private String tag;
    /**
     * Left out of toString, so logging this bean never prints the telephone value.
     */
    private String telephone;
    public  String getMoney_yes() {
        return money_yes;
    }

    public  void setMoney_yes(String money_yes) {
        this.money_yes = money_yes;
    }

    private String money_yes;

    public  String getTelephone() {
        return telephone;
    }

    public  void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public  String getIs_like() {
        return is_like;
    }

    public  void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    private String is_like;

    /**
     * The setter for is_follow sits here while its getter is at the end of the class; both read
     * and write the same field.
     */
    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    private String is_follow;

    @Override
    public String toString() {
        return "UserDetailBean{" +
                "id='" + id + '\'' +
                ", username='" + username + '\'' +
                ", avatar='" + avatar + '\'' +
                ", role='" + role + '\'' +
                ", title='" + title + '\'' +
                ", info='" + info + '\'' +
                ", tag='" + tag + '\'' +
                ", answer_price='" + answer_price + '\'' +
                ", im_price='" + im_price + '\'' +
                ", follow='" + follow + '\'' +
                ", role_name='" + role_name + '\'' +
                '}';
    }

    /**
     * Prices are text; for example new BigDecimal("5.00") yields 5.00 for arithmetic, while a null
     * or non-numeric value throws, so callers must check first.
     */
    private String answer_price;
    private String im_price;
    private String follow;
    private String role_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getAnswer_price() {
        return answer_price;
    }

    public void setAnswer_price(String answer_price) {
        this.answer_price = answer_price;
    }

    public String getIm_price() {
        return im_price;
    }

    public void setIm_price(String im_price) {
        this.im_price = im_price;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getIs_follow() {
        return is_follow;
    }
}
