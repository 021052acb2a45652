/*
 * Adds load-more on top of the support library's pull-to-refresh. The first layout that finds a
 * list keeps it and listens for its scrolling to stop. When canLoad agrees, setLoading(true) shows
 * a footer and the load listener is called. The caller ends the load with setLoading(false), which
 * removes the footer. mode, the loading flag and the refresh state together decide whether either
 * gesture runs.
 */
package com.quanonor.fangping.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Pull down to refresh (the support library's gesture) and load more when the list inside is
 * scrolled to its last row. The list is the first AbsListView found among the descendants.
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    public interface OnRefreshListener extends android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }

    /**
     * BOTH refreshes and loads more, PULL_FROM_START only refreshes, DISABLED does neither.
     */
    public enum Mode {
        BOTH, PULL_FROM_START, DISABLED
    }

    private OnLoadListener onLoadListener;
    private Mode mode = Mode.BOTH;
    private boolean loadNoFull;
    /**
     * This is true from the start of a load until the caller passes false to setLoading. While it
     * is true, canLoad refuses a new load.
     */
    private boolean loading;
    private AbsListView listView;
    private TextView footerView;

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        onLoadListener = listener;
    }

    /**
     * Colour resource ids of the refresh spinner.
     */
    public void setColor(int color1, int color2, int color3, int color4) {
        setColorSchemeResources(color1, color2, color3, color4);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        // DISABLED turns off the pull gesture as well. PULL_FROM_START keeps the pull enabled, but
        // canLoad refuses to load more.
        setEnabled(mode != Mode.DISABLED);
    }

    /**
     * Whether reaching the end also loads more when all rows fit on the screen.
     */
    public void setLoadNoFull(boolean loadNoFull) {
        this.loadNoFull = loadNoFull;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // The flag is kept for any AbsListView, but only a ListView gets the footer. The footer
        // also waits until onLayout has found the list.
        if (!(listView instanceof ListView)) {
            return;
        }
        ListView list = (ListView) listView;
        if (footerView == null) {
            footerView = new TextView(getContext());
            footerView.setGravity(Gravity.CENTER);
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            footerView.setPadding(pad, pad, pad, pad);
            footerView.setText("正在加载…");
        }
        // Removing the footer first keeps at most one copy in the list, even when setLoading(true)
        // is called twice in a row.
        list.removeFooterView(footerView);
        if (loading) {
            // The footer is added as not selectable and carries no data object.
            list.addFooterView(footerView, null, false);
        }
    }

    /**
     * The list decides whether a pull refreshes, also when it sits inside another container.
     */
    @Override
    public boolean canChildScrollUp() {
        // The support layout starts a refresh only when this returns false. The found list, even
        // when it is nested deeper, must be at its top.
        return listView != null ? listView.canScrollVertically(-1) : super.canChildScrollUp();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The search runs on each layout until a list is found, then never again. A list added
        // after the first layout is still picked up.
        if (listView == null) {
            listView = findList(this);
            if (listView != null) {
                // AbsListView holds a single scroll listener, so this replaces any that the list
                // already had.
                listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        // Loading is checked only when scrolling comes to rest, not on every
                        // scroll step.
                        if (scrollState == SCROLL_STATE_IDLE && canLoad()) {
                            setLoading(true);
                            onLoadListener.onLoad();
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int first, int visible, int total) {
                    }
                });
            }
        }
    }

    private boolean canLoad() {
        if (mode != Mode.BOTH || loading || isRefreshing() || onLoadListener == null) {
            return false;
        }
        int count = listView.getCount();
        // Example: 20 rows with last visible position 19 pass this check, while 18 does not. An
        // empty list never loads.
        if (count == 0 || listView.getLastVisiblePosition() < count - 1) {
            return false;
        }
        // At the last row, a list that can still scroll up is taller than the screen. A list whose
        // rows all fit cannot scroll up, so it loads only with loadNoFull.
        return loadNoFull || listView.canScrollVertically(-1);
    }

    /**
     * Depth-first search: the view itself is checked first, then each child in index order. The
     * first match wins.
     */
    private static AbsListView findList(View view) {
        if (view instanceof AbsListView) {
            return (AbsListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                AbsListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
