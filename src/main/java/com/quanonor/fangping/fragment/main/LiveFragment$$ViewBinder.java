/*
 * Binds and releases the three views of LiveFragment for ButterKnife. bind finds each view by its
 * id in the source, casts it and stores it in the fragment's field. unbind sets the same three
 * fields back to null.
 */
package com.quanonor.fangping.fragment.main;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanonor.fangping.R;

public class LiveFragment$$ViewBinder<T extends com.quanonor.fangping.fragment.main.LiveFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from the layout, and the quoted field name
        // goes into that error message.
        view = finder.findRequiredView(source, R.id.tl_tab, "field 'mTabTl'");
        target.mTabTl = finder.castView(view, R.id.tl_tab, "field 'mTabTl'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.tips_textview, "field 'mTipsLabel'");
        target.mTipsLabel = finder.castView(view, R.id.tips_textview, "field 'mTipsLabel'");
    }

    @Override
    public void unbind(T target) {
        // LiveFragment checks mTipsLabel for null in a late network reply to tell that these
        // fields have been cleared.
        target.mTabTl = null;
        target.mRecyclerView = null;
        target.mTipsLabel = null;
    }
}
