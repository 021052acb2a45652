/*
 * Gives the full detail of one house, including its picture list and the agents attached to it.
 * Everything is text or a list of text or Broker rows, and it is read only through getters. Since
 * it is Serializable down to Broker, the whole detail can travel in a Bundle.
 */
package com.quanonor.fangping.bean;

import java.io.Serializable;
import java.util.List;

public class HouseDetailBean implements Serializable {

    private String id;
    private String name;
    private String price;
    private String grade;
    private String district;
    private String street;
    private String kaipan;
    private String kaipan_intro;
    private String tag;
    /**
     * A list of plain strings; null when the key is absent, empty when there are none.
     */
    private List<String> album;
    /**
     * A flag kept as text, so it is compared with String equality.
     */
    private String is_like;
    /**
     * Text as sent; no format is enforced here.
     */
    private String telephone;
    /**
     * May be null or empty; check before taking the first agent.
     */
    private List<Broker> broker;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getGrade() {
        return grade;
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

    public String getKaipan_intro() {
        return kaipan_intro;
    }

    public String getTag() {
        return tag;
    }

    public List<String> getAlbum() {
        return album;
    }

    public String getIs_like() {
        return is_like;
    }

    public String getTelephone() {
        return telephone;
    }

    public List<Broker> getBroker() {
        return broker;
    }

    /**
     * An agent of the house; id is the agent's user id.
     */
    public static class Broker implements Serializable {

        /**
         * Text, so it can be handed on unchanged to anything keyed by user id.
         */
        private String id;
        private String username;
        private String avatar;
        private String title;

        public String getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getTitle() {
            return title;
        }
    }
}
