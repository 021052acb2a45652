/*
 * Holds one comment entry as plain strings plus a list of image strings, exposed through getters
 * and setters with no validation or conversion. Professor and house fields, the zan, shang and
 * like counters, and the is_zan and is_like flags all stay as text, so callers parse or compare
 * them themselves. Any field stays null until it is set. toString prints every field, the image
 * list through the list's own toString.
 */
package com.quanonor.fangping.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this bean succeeds only if the List given to setImg is itself serializable
 * at runtime, because the List interface does not require it; no serialVersionUID is declared, so
 * changing the fields changes the default one the JVM computes.
 */
public class UserCommentBean implements Serializable {
@Override
    public String toString() {
        return "UserCommentBean{" +
                "professor_name='" + professor_name + '\'' +
                ", professor_id='" + professor_id + '\'' +
                ", professor_role='" + professor_role + '\'' +
                ", professor_avatar='" + professor_avatar + '\'' +
                ", professor_title='" + professor_title + '\'' +
                ", content='" + content + '\'' +
                ", id='" + id + '\'' +
                ", data='" + data + '\'' +
                ", zan='" + zan + '\'' +
                ", shang='" + shang + '\'' +
                ", like='" + like + '\'' +
                ", img=" + img +
                ", house_name='" + house_name + '\'' +
                ", house_id='" + house_id + '\'' +
                ", is_zan='" + is_zan + '\'' +
                ", is_like='" + is_like + '\'' +
                '}';
    }


    private String professor_name;
    private String professor_id;
    private String professor_role;
    private String professor_avatar;
    private String professor_title;
    private String content;
    private String id;
    /**
     * A single string, separate from content; the code sets no format for it and never parses it.
     */
    private String data;
    /**
     * Counts are kept as text: a value such as "7" needs Integer.parseInt before arithmetic, which
     * throws on null or non-numeric input.
     */
    private String zan;
    private String shang;
    private String like;
    /**
     * Holds the caller's list reference: setImg stores it as given and getImg returns that same
     * object, so changes made through either side alter this bean; it may be null or empty, and
     * callers must check before indexing.
     */
    private List<String> img;
    private String house_name;
    private String house_id;
    /**
     * Flags are strings rather than booleans, and no allowed values are fixed here, so callers
     * decide by comparing the text and must handle null.
     */
    private String is_zan;
    private String is_like;

    public String getIs_zan() {
        return is_zan;
    }

    public void setIs_zan(String is_zan) {
        this.is_zan = is_zan;
    }

    public String getIs_like() {
        return is_like;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public String getProfessor_name() {
        return professor_name;
    }

    public void setProfessor_name(String professor_name) {
        this.professor_name = professor_name;
    }

    public String getProfessor_id() {
        return professor_id;
    }

    public void setProfessor_id(String professor_id) {
        this.professor_id = professor_id;
    }

    public String getProfessor_role() {
        return professor_role;
    }

    public void setProfessor_role(String professor_role) {
        this.professor_role = professor_role;
    }

    public String getProfessor_avatar() {
        return professor_avatar;
    }

    public void setProfessor_avatar(String professor_avatar) {
        this.professor_avatar = professor_avatar;
    }

    public String getProfessor_title() {
        return professor_title;
    }

    public void setProfessor_title(String professor_title) {
        this.professor_title = professor_title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getZan() {
        return zan;
    }

    public void setZan(String zan) {
        this.zan = zan;
    }

    public String getShang() {
        return shang;
    }

    public void setShang(String shang) {
        this.shang = shang;
    }

    public String getLike() {
        return like;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public List<String> getImg() {
        return img;
    }

    public void setImg(List<String> img) {
        this.img = img;
    }

    public String getHouse_name() {
        return house_name;
    }

    public void setHouse_name(String house_name) {
        this.house_name = house_name;
    }

    public String getHouse_id() {
        return house_id;
    }

    public void setHouse_id(String house_id) {
        this.house_id = house_id;
    }
}
