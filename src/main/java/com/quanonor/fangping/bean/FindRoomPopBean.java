/*
 * Holds the four filter groups of the find-house screen and the selection state the app keeps for
 * each option. Area nests three levels (Area, Area.Child, Area.Child.Child2). Price and Extra nest
 * two, and Type is flat. Each level has its own check flag, which starts false because Java
 * defaults a boolean field to false and the data never sets it. Setting a parent's flag does not
 * touch its children's flags, so any select-all or clear logic must walk the lists itself.
 */
package com.quanonor.fangping.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The filters of the find-house screen. check is kept by the app only (the server sends none).
 */
public class FindRoomPopBean implements Serializable {

    private List<Area> area;
    private List<Price> price;
    private List<Type> type;
    private List<Extra> extra;

    public List<Area> getArea() {
        return area;
    }

    public List<Price> getPrice() {
        return price;
    }

    public List<Type> getType() {
        return type;
    }

    public List<Extra> getExtra() {
        return extra;
    }

    public static class Area implements Serializable {

        private String id;
        private String name;
        /**
         * False until setCheck is called, since the data never sets it.
         */
        private boolean check;
        private List<Child> child;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isCheck() {
            return check;
        }

        /**
         * Assigns only this Area's flag; its child entries keep their own flags.
         */
        public void setCheck(boolean check) {
            this.check = check;
        }

        public List<Child> getChild() {
            return child;
        }

        /**
         * Second level under an area; a distinct type from Price.Child and Extra.Child despite the
         * shared name, so import or qualify it with its outer class.
         */
        public static class Child implements Serializable {

            private String id;
            private String name;
            private boolean check;
            /**
             * Third level; null when an area child has no sub-entries, so check before iterating.
             */
            private List<Child2> child;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            public List<Child2> getChild() {
                return child;
            }

            /**
             * Deepest level; it has no child list of its own.
             */
            public static class Child2 implements Serializable {

                private String id;
                private String name;
                private boolean check;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public boolean isCheck() {
                    return check;
                }

                public void setCheck(boolean check) {
                    this.check = check;
                }
            }
        }
    }

    /**
     * Price options, each with an optional list of Price.Child sub-options.
     */
    public static class Price implements Serializable {

        private String id;
        private String name;
        private boolean check;
        /**
         * Null when a price option has no sub-options.
         */
        private List<Child> child;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public List<Child> getChild() {
            return child;
        }

        /**
         * Holds its own check flag, unrelated to the parent Price's flag.
         */
        public static class Child implements Serializable {

            private String id;
            private String name;
            private boolean check;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }

    /**
     * Flat options with no child list, so a selection is just this one flag.
     */
    public static class Type implements Serializable {

        private String id;
        private String name;
        private boolean check;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }

    /**
     * Extra options, nested two levels like Price.
     */
    public static class Extra implements Serializable {

        private String id;
        private String name;
        private boolean check;
        /**
         * Null when an extra option has no sub-options.
         */
        private List<Child> child;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public List<Child> getChild() {
            return child;
        }

        /**
         * Extra's own Child type, separate from Area.Child and Price.Child.
         */
        public static class Child implements Serializable {

            private String id;
            private String name;
            private boolean check;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
