/*
 * One entry in the live-room list. All fields are text and read only, so counts such as online and
 * like must be parsed before any arithmetic.
 */
package com.quanonor.fangping.bean;

import java.io.Serializable;

/**
 * A live room in the list; android is the play URL.
 */
public class LiveBottomBean implements Serializable {

    private String id;
    private String img;
    /**
     * A count kept as text; parse it before comparing numerically.
     */
    private String online;
    private String like;
    private String type;
    /**
     * Text; may be null when the key is absent, so check before playing.
     */
    private String android;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getOnline() {
        return online;
    }

    public String getLike() {
        return like;
    }

    public String getType() {
        return type;
    }

    public String getAndroid() {
        return android;
    }
}
