/*
 * One house in a result list, with all values kept as text exactly as sent. Only has_recommend can
 * be changed after loading.
 */
package com.quanonor.fangping.bean;

import java.io.Serializable;

/**
 * A house row. x is the longitude and y the latitude, as text (empty when unknown).
 */
public class FindRoomBean implements Serializable {

    private String id;
    private String name;
    private String img;
    private String grade;
    private String price;
    private String district;
    private String street;
    private String kaipan;
    private String tag;
    /**
     * Check for empty text before converting to a number, since Double.parseDouble throws on it; y
     * follows the same rule.
     */
    private String x;
    private String y;
    private String is_sale;
    private String has_recommend;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getGrade() {
        return grade;
    }

    public String getPrice() {
        return price;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getKaipan() {
        return kaipan;
    }

    public String getTag() {
        return tag;
    }

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }

    public String getIs_sale() {
        return is_sale;
    }

    public String getHas_recommend() {
        return has_recommend;
    }

    /**
     * The only setter, so has_recommend can be flipped locally after a change without reloading
     * the list.
     */
    public void setHas_recommend(String has_recommend) {
        this.has_recommend = has_recommend;
    }
}
