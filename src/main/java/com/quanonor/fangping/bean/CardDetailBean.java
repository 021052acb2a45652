/*
 * Describes one card in detail, including the house rows it covers as FindRoomBean entries. Values
 * arrive only by reflection, since there are no setters.
 */
package com.quanonor.fangping.bean;

import java.io.Serializable;
import java.util.List;

public class CardDetailBean implements Serializable {

    private String id;
    private String name;
    private String price;
    /**
     * Text here, unlike the int in AllCardBean.AllCardCardBean, so test it with equals("1") rather
     * than ==.
     */
    private String isown;
    private String thumb;
    private String description;
    private String end_date;
    private String img;
    /**
     * Reuses FindRoomBean, so the same house-row rules apply; null when the key is absent.
     */
    private List<FindRoomBean> house;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getIsown() {
        return isown;
    }

    public String getThumb() {
        return thumb;
    }

    public String getDescription() {
        return description;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getImg() {
        return img;
    }

    public List<FindRoomBean> getHouse() {
        return house;
    }
}
