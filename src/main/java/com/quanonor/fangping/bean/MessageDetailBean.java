/*
 * Holds one question and its reply, each with its own text, avatar and user id, plus a record id
 * and an is_reply flag. All fields are Strings with plain accessors, and nothing here keeps
 * is_reply in step with whether reply holds text.
 */
package com.quanonor.fangping.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialized form changes whenever a field is added or
 * renamed.
 */
public class MessageDetailBean implements Serializable{

    private String question_avatar;
    private String question;
    private String question_uid;
    private String reply;
    private String reply_avatar;
    private String reply_uid;
    private String id;
    /**
     * The flag is kept as a string; test it by calling equals on a constant so a null value does
     * not throw.
     */
    private String is_reply;


    /**
     * Prints all eight fields in declaration order.
     */
    @Override
    public String toString() {
        return "MessageDetailBean{" +
                "question_avatar='" + question_avatar + '\'' +
                ", question='" + question + '\'' +
                ", question_uid='" + question_uid + '\'' +
                ", reply='" + reply + '\'' +
                ", reply_avatar='" + reply_avatar + '\'' +
                ", reply_uid='" + reply_uid + '\'' +
                ", id='" + id + '\'' +
                ", is_reply='" + is_reply + '\'' +
                '}';
    }

    public String getQuestion_avatar() {
        return question_avatar;
    }

    public void setQuestion_avatar(String question_avatar) {
        this.question_avatar = question_avatar;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getQuestion_uid() {
        return question_uid;
    }

    public void setQuestion_uid(String question_uid) {
        this.question_uid = question_uid;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getReply_avatar() {
        return reply_avatar;
    }

    public void setReply_avatar(String reply_avatar) {
        this.reply_avatar = reply_avatar;
    }

    public String getReply_uid() {
        return reply_uid;
    }

    public void setReply_uid(String reply_uid) {
        this.reply_uid = reply_uid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIs_reply() {
        return is_reply;
    }

    public void setIs_reply(String is_reply) {
        this.is_reply = is_reply;
    }
}
