package com.quanonor.fangping.view.doublesSrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A vertical scroll view over a title view and a content view that is as tall as this view. A
 * drag first scrolls the title away; once it is gone the drag goes to the inner scrollable view
 * (the list of the page shown), and pulling down brings the title back only when that list is at
 * its top.
 */
public class DoubleScrollView extends ScrollView {

    private View titleView;
    private View contentView;
    private View innerScrollableView;
    private float downY;

    public DoubleScrollView(Context context) {
        super(context);
    }

    public DoubleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupTitleView(View view) {
        titleView = view;
    }

    public void setContentView(View view) {
        contentView = view;
        requestLayout();
    }

    public void setContentInnerScrollableView(View view) {
        innerScrollableView = view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (contentView != null && height > 0
                && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            if (params != null && params.height != height) {
                params.height = height;
                contentView.setLayoutParams(params);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && titleGone()) {
            boolean up = ev.getY() < downY;
            if (up || (innerScrollableView != null && innerScrollableView.canScrollVertically(-1))) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean titleGone() {
        return titleView != null && getScrollY() >= titleView.getHeight();
    }
}
