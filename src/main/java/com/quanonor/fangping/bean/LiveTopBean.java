/*
 * Wraps the list of top live entries under a single "list" key. Each entry's times, ids and links
 * stay as text.
 */
package com.quanonor.fangping.bean;

import java.io.Serializable;
import java.util.List;

public class LiveTopBean implements Serializable {

    /**
     * Null when the key is absent; check before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private String img;
        private String title;
        private String sub_title;
        /**
         * The server's text, never parsed in this class, so any date formatting is up to the
         * reader.
         */
        private String start_time;
        private String type;
        /**
         * Text, so it can be passed on unchanged to anything keyed by user id.
         */
        private String live_uid;
        private String android;

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getSub_title() {
            return sub_title;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getType() {
            return type;
        }

        public String getLive_uid() {
            return live_uid;
        }

        public String getAndroid() {
            return android;
        }
    }
}
