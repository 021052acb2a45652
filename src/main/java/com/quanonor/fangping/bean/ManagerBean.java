/*
 * Describes one company entry: its name, intro, image, on-sale and staff values and tag, plus
 * details of one linked professor account, a role name and a push flag. Every field is a String
 * reached through plain getters and setters, and toString builds a one-line dump for logging.
 * Because the class implements Serializable, the whole object can pass through Java serialization
 * as is.
 */
package com.quanonor.fangping.bean;

import java.io.Serializable;

/**
 * With no serialVersionUID, the id in the serialized form is computed from the class shape, so
 * changing the field list breaks reading copies written earlier.
 */
public class ManagerBean implements Serializable{

    private String id;
    private String name;
    private String intro;
    private String info;
    private String img;
    /**
     * onsell and staff are held as text, so any arithmetic on them needs parsing first, and
     * Integer.parseInt throws on null or empty input.
     */
    private String onsell;
    private String staff;
    private String tag;
    private String recommend_broker;
    /**
     * sort is a string, so ordering entries by it compares text: "10" sorts before "9" unless the
     * caller parses it first.
     */
    private String sort;
    private String professor_id;
    private String professor_avatar;
    private String professor_title;
    private String professor_username;
    private String professor_tag;
    private String role_name;
    /**
     * is_push is the only field left out of toString below, so logs never show it.
     */
    private String is_push;


    /**
     * Prints fields in declaration order and quotes each value; a null field prints as 'null'
     * inside the quotes.
     */
    @Override
    public String toString() {
        return "ManagerBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", intro='" + intro + '\'' +
                ", info='" + info + '\'' +
                ", img='" + img + '\'' +
                ", onsell='" + onsell + '\'' +
                ", staff='" + staff + '\'' +
                ", tag='" + tag + '\'' +
                ", recommend_broker='" + recommend_broker + '\'' +
                ", sort='" + sort + '\'' +
                ", professor_id='" + professor_id + '\'' +
                ", professor_avatar='" + professor_avatar + '\'' +
                ", professor_title='" + professor_title + '\'' +
                ", professor_username='" + professor_username + '\'' +
                ", professor_tag='" + professor_tag + '\'' +
                ", role_name='" + role_name + '\'' +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getOnsell() {
        return onsell;
    }

    public void setOnsell(String onsell) {
        this.onsell = onsell;
    }


    public String getStaff() {
        return staff;
    }

    public void setStaff(String staff) {
        this.staff = staff;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getRecommend_broker() {
        return recommend_broker;
    }

    public void setRecommend_broker(String recommend_broker) {
        this.recommend_broker = recommend_broker;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getProfessor_id() {
        return professor_id;
    }

    public void setProfessor_id(String professor_id) {
        this.professor_id = professor_id;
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

    public String getProfessor_username() {
        return professor_username;
    }

    public void setProfessor_username(String professor_username) {
        this.professor_username = professor_username;
    }

    public String getProfessor_tag() {
        return professor_tag;
    }

    public void setProfessor_tag(String professor_tag) {
        this.professor_tag = professor_tag;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getIs_push() {
        return is_push;
    }

    public void setIs_push(String is_push) {
        this.is_push = is_push;
    }
}
