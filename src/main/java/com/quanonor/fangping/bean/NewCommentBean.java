/*
 * One house with its comment count and the text of its latest comment, read only.
 */
package com.quanonor.fangping.bean;

import java.io.Serializable;

/**
 * A house (id is the house id) with the text of its latest comment.
 */
public class NewCommentBean implements Serializable {

    private String id;
    private String name;
    private String img;
    private String grade;
    private String price;
    /**
     * A count kept as text; parse it before comparing numerically.
     */
    private String pinglun_amount;
    private String tag;
    private String new_pinglun;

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

    public String getPinglun_amount() {
        return pinglun_amount;
    }

    public String getTag() {
        return tag;
    }

    public String getNew_pinglun() {
        return new_pinglun;
    }
}
