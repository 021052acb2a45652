/*
 * Holds the server's card list and coupon list as two nested Serializable row types. There are no
 * setters, so values arrive only by reflection-based filling such as Gson's. Whichever screen
 * reads the lists must expect null when a key is absent from the data.
 */
package com.quanonor.fangping.bean;

import java.io.Serializable;
import java.util.List;

public class AllCardBean implements Serializable {

    /**
     * Null when the data has no "card" key, so iterate only after a null check.
     */
    private List<AllCardCardBean> card;
    /**
     * Null when the data has no "coupon" key, like card.
     */
    private List<AllCardCouponBean> coupon;

    public List<AllCardCardBean> getCard() {
        return card;
    }

    public List<AllCardCouponBean> getCoupon() {
        return coupon;
    }

    /**
     * isown is a number: 1 = owned.
     */
    public static class AllCardCardBean implements Serializable {

        private String id;
        private String name;
        private String price;
        private String description;
        private String img;
        /**
         * An int here, unlike the String isown in CardDetailBean, so it is compared with ==; when
         * the value is absent it stays at Java's default 0, which can never read as owned.
         */
        private int isown;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getDescription() {
            return description;
        }

        public String getImg() {
            return img;
        }

        public int getIsown() {
            return isown;
        }
    }

    public static class AllCardCouponBean implements Serializable {

        private String id;
        private String name;
        private String description;
        /**
         * Kept as the server's text; no date parsing happens in this class.
         */
        private String end_date;
        private String img;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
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
    }
}
