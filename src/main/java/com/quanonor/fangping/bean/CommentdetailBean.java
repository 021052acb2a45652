/*
 * Holds one parsed response that pairs a main comment (detail) with a second comment record read
 * from the JSON key "else", each as a nested bean. Gson fills the fields by reflection, so each
 * field name serves as its JSON key unless @SerializedName overrides it; the setters are only for
 * code that builds or edits an instance by hand. Every value is kept as a String, including counts
 * and yes/no flags, so callers parse or compare text and treat null as a key the response did not
 * contain. The whole tree implements Serializable, so it can travel through Java serialization as
 * one object graph.
 */
package com.quanonor.fangping.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding
 * or renaming a field makes earlier serialized copies unreadable.
 */
public class CommentdetailBean implements Serializable{

    /**
     * Main comment record; it stays null when the response has no "detail" key.
     */
    private Detail detail;
    /**
     * "else" is a reserved word in Java, so the field is named elsex and this annotation maps it
     * back to the JSON key "else"; without the annotation Gson would look for "elsex" and leave
     * the field null.
     */
    @SerializedName("else")
    private ElseBean elsex;

    /**
     * Each nested bean prints through its own toString, and a null member prints as "null".
     */
    @Override
    public String toString() {
        return "CommentdetailBean{" +
                "detail=" + detail +
                ", elsex=" + elsex +
                '}';
    }

    public Detail getDetail() {
        return detail;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }

    public ElseBean getElsex() {
        return elsex;
    }

    public void setElsex(ElseBean elsex) {
        this.elsex = elsex;
    }

    /**
     * Non-static inner class: every instance keeps a hidden reference to the enclosing
     * CommentdetailBean, so serializing a Detail on its own also writes that outer object, which
     * is why the outer class must stay Serializable too.
     */
    public class Detail implements Serializable {
        private String professor_name;
        private String professor_id;
        private String professor_role;
        private String professor_avatar;
        private String professor_title;
        private String content;
        private String id;
        /**
         * Kept as text exactly as received; nothing here parses or checks its format.
         */
        private String data;
        /**
         * Counters such as zan, shang and like are strings, so a count of 12 arrives as "12" and
         * has to be parsed before any arithmetic; Integer.parseInt throws on null or empty input.
         */
        private String zan;
        private String shang;
        private String like;
        /**
         * The getter and setter pass the same List object in and out without copying, so a
         * caller's changes to it show up in this bean; it is null when the key is absent.
         */
        private List<String> img;
        private String house_name;
        private String house_id;
        /**
         * The flags is_like, is_zan and is_follow are raw strings, so branching on them means
         * comparing text, for example by calling equals on a constant so a null value does not
         * throw.
         */
        private String is_like;
        private String is_zan;
        private String is_follow;

        /**
         * Prints every field in declaration order except is_follow, so a logged Detail does not
         * show the follow flag; new fields have to be added here by hand.
         */
        @Override
        public String toString() {
            return "Detail{" +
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
                    ", is_like='" + is_like + '\'' +
                    ", is_zan='" + is_zan + '\'' +
                    '}';
        }

        public String getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(String is_follow) {
            this.is_follow = is_follow;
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

        /**
         * Returns the stored list itself, not a copy.
         */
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

        public String getIs_like() {
            return is_like;
        }

        public void setIs_like(String is_like) {
            this.is_like = is_like;
        }

        public String getIs_zan() {
            return is_zan;
        }

        public void setIs_zan(String is_zan) {
            this.is_zan = is_zan;
        }
    }

    /**
     * Also a non-static inner class with a hidden outer reference. It repeats most of Detail's
     * comment fields, but it has date where Detail has data, and it has no professor_id, image
     * list, house fields or is_follow.
     */
    public class ElseBean implements Serializable {
        private String id;
        private String professor_name;
        private String professor_avatar;
        private String professor_title;
        private String content;
        private String like;
        private String zan;
        private String shang;
        private String date;
        private String is_like;
        private String is_zan;
        private String professor_role;

        public String getProfessor_role() {
            return professor_role;
        }

        public void setProfessor_role(String professor_role) {
            this.professor_role = professor_role;
        }

        /**
         * Prints fields in declaration order but leaves out professor_role, which is declared
         * last.
         */
        @Override
        public String toString() {
            return "ElseBean{" +
                    "id='" + id + '\'' +
                    ", professor_name='" + professor_name + '\'' +
                    ", professor_avatar='" + professor_avatar + '\'' +
                    ", professor_title='" + professor_title + '\'' +
                    ", content='" + content + '\'' +
                    ", like='" + like + '\'' +
                    ", zan='" + zan + '\'' +
                    ", shang='" + shang + '\'' +
                    ", date='" + date + '\'' +
                    ", is_like='" + is_like + '\'' +
                    ", is_zan='" + is_zan + '\'' +
                    '}';
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProfessor_name() {
            return professor_name;
        }

        public void setProfessor_name(String professor_name) {
            this.professor_name = professor_name;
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

        public String getLike() {
            return like;
        }

        public void setLike(String like) {
            this.like = like;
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

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getIs_like() {
            return is_like;
        }

        public void setIs_like(String is_like) {
            this.is_like = is_like;
        }

        public String getIs_zan() {
            return is_zan;
        }

        public void setIs_zan(String is_zan) {
            this.is_zan = is_zan;
        }
    }
}
