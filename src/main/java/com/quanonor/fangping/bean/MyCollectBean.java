/*
 * Carries two collected-item values, like_house and like_content, as Strings with getters, setters
 * and a toString that prints both; Serializable lets it pass through Java serialization, and both
 * values are null until set.
 */
package com.quanonor.fangping.bean;

import java.io.Serializable;

public class MyCollectBean implements Serializable{

    private String like_house;
    private String like_content;

    @Override
    public String toString() {
        return "MyCollectBean{" +
                "like_house='" + like_house + '\'' +
                ", like_content='" + like_content + '\'' +
                '}';
    }

    public String getLike_house() {
        return like_house;
    }

    public void setLike_house(String like_house) {
        this.like_house = like_house;
    }

    public String getLike_content() {
        return like_content;
    }

    public void setLike_content(String like_content) {
        this.like_content = like_content;
    }
}
