package com.alibaba.view.Bubbling;

public final class R {
    public static final class attr {
        public static final int delay = 2130772011;
        public static final int max_child_count = 2130772009;
        public static final int over_mode = 2130772010;
    }
    
    public static final class id {
        public static final int delay = 2131623962;
        public static final int discard = 2131623963;
    }
    
    public static final class string {
        public static final int app_name = 2131165256;
    }
    
    public static final class styleable {
        public static final int[] AlivcBubblingView = { 2130772009, 2130772010, 2130772011 };
        public static final int AlivcBubblingView_delay = 2;
        public static final int AlivcBubblingView_max_child_count = 0;
        public static final int AlivcBubblingView_over_mode = 1;
    }
}
