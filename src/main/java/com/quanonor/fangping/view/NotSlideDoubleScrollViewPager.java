package com.quanonor.fangping.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * The home tab pager inside a DoubleScrollView: it does not page on a swipe, and its height is
 * set from outside to the part of the scroll view that the tab bar leaves free.
 */
public class NotSlideDoubleScrollViewPager extends NotSlideViewPager {

    public NotSlideDoubleScrollViewPager(Context context) {
        super(context);
    }

    public NotSlideDoubleScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTagHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (height > 0 && params != null && params.height != height) {
            params.height = height;
            setLayoutParams(params);
        }
    }
}
