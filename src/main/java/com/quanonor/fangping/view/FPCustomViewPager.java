package com.quanonor.fangping.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The tab pager of the find-user and find-house screens: a plain ViewPager, paged by swipe or by
 * its tabs.
 */
public class FPCustomViewPager extends ViewPager {

    public FPCustomViewPager(Context context) {
        super(context);
    }

    public FPCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
