/*
 * One entry of the message list. The type decides which of direct or uid matters. check is the
 * only field the app can change, which lets a message be marked read locally.
 */
package com.quanonor.fangping.bean;

import java.io.Serializable;

/**
 * type "1" system, "2" a question to answer (direct = its id), "3" a chat (uid = the peer). check "1" = read.
 */
public class MyMessageBean implements Serializable {

    private String id;
    private String type;
    /**
     * Meaningful only when type is "2"; for other types it can be null or hold unrelated text.
     */
    private String direct;
    private String uid;
    private String username;
    private String avatar;
    private String content;
    private String check;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getDirect() {
        return direct;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getCheck() {
        return check;
    }

    /**
     * Setting "1" marks the message read in memory only; nothing here tells the server.
     */
    public void setCheck(String check) {
        this.check = check;
    }
}
