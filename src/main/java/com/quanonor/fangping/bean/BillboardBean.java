/*
 * Holds the billboard screen's two lists: a top block and a set of floors, each floor with its own
 * list of house rows. Every class here is Serializable down to the innermost Data, so the whole
 * tree can be put in a Bundle. All values are text and can only be read.
 */
package com.quanonor.fangping.bean;

import java.io.Serializable;
import java.util.List;

public class BillboardBean implements Serializable {

    /**
     * Null when the data has no "top" key.
     */
    private List<BillboardTopBean> top;
    /**
     * Each floor groups its own Data rows under a name and intro.
     */
    private List<BillboardFloorBean> floor;

    public List<BillboardTopBean> getTop() {
        return top;
    }

    public List<BillboardFloorBean> getFloor() {
        return floor;
    }

    /**
     * intro2 is an integer 0..100 as text.
     */
    public static class BillboardTopBean implements Serializable {

        private String img;
        private String title;
        private String intro;
        /**
         * Kept as text, so a caller needing the number must parse it, and Integer.parseInt throws
         * on null or non-numeric text; for example "75" parses to 75.
         */
        private String intro2;

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getIntro() {
            return intro;
        }

        public String getIntro2() {
            return intro2;
        }
    }

    public static class BillboardFloorBean implements Serializable {

        private String name;
        private String intro;
        /**
         * Null or empty when a floor has no rows; check before indexing.
         */
        private List<Data> data;

        public String getName() {
            return name;
        }

        public String getIntro() {
            return intro;
        }

        public List<Data> getData() {
            return data;
        }

        /**
         * id is a house id.
         */
        public static class Data implements Serializable {

            /**
             * Text, so it can be passed on as-is to anything keyed by a house id.
             */
            private String id;
            private String img;
            private String title;
            private String intro;

            public String getId() {
                return id;
            }

            public String getImg() {
                return img;
            }

            public String getTitle() {
                return title;
            }

            public String getIntro() {
                return intro;
            }
        }
    }
}
