/*
 * Binds the three views of the search list screen into the activity's fields by resource id, and
 * clears them again on unbind. Code that runs after the screen is destroyed can then test those
 * fields for null to see that the views are gone.
 */
package com.quanonor.fangping.activity.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.quanonor.fangping.R;
import com.quanonor.fangping.view.refresh.SwipeRefreshLayout;

public class SearchTypeListActivity$$ViewBinder<T extends SearchTypeListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is a required one, so a layout that lacks one of these ids fails here rather than
   * leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_search_type_et, "field 'typeEt'");
    target.typeEt = finder.castView(view, R.id.activity_search_type_et, "field 'typeEt'");
    view = finder.findRequiredView(source, R.id.activity_search_type_swipe, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.activity_search_type_swipe, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.activity_search_type_lv, "field 'listView'");
    target.listView = finder.castView(view, R.id.activity_search_type_lv, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.typeEt = null;
    target.refreshLayout = null;
    target.listView = null;
  }
}
