/*
 * Describes one live room's header: host, room number, counters, follow flag and an audience list.
 * All values are read-only text.
 */
package com.quanonor.fangping.bean;

import java.io.Serializable;
import java.util.List;

public class LiveRoomBean implements Serializable {

    private String compere;
    private String avatar;
    private String room_num;
    private String online;
    private String like;
    /**
     * A flag kept as text, so it is compared with String equality.
     */
    private String is_follow;
    /**
     * Plain strings; null when the key is absent.
     */
    private List<String> audience;

    public String getCompere() {
        return compere;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getRoom_num() {
        return room_num;
    }

    public String getOnline() {
        return online;
    }

    public String getLike() {
        return like;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public List<String> getAudience() {
        return audience;
    }
}
