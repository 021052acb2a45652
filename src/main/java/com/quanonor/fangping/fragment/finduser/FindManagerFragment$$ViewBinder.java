/*
 * Sets a FindManagerFragment's listView and refreshLayout to the views with these ids when bind
 * runs, and nulls both on unbind. The fragment's request callbacks check refreshLayout for null,
 * which is how they detect that the views were released.
 */
package com.quanonor.fangping.fragment.finduser;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.quanonor.fangping.R;
import com.quanonor.fangping.view.refresh.SwipeRefreshLayout;

public class FindManagerFragment$$ViewBinder<T extends FindManagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_find_manager_lv, "field 'listView'");
    target.listView = finder.castView(view, R.id.fragment_find_manager_lv, "field 'listView'");
    view = finder.findRequiredView(source, R.id.fragment_find_manager_swipe, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.fragment_find_manager_swipe, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.refreshLayout = null;
  }
}
