/*
 * Puts the three views of a SearchTypeActivity layout into the activity's package-level fields,
 * and clears them again on unbind. Each view is looked up by id with findRequiredView, which
 * throws when the id is absent, then cast to the field's declared type.
 */
package com.quanonor.fangping.activity.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.quanonor.fangping.R;
import com.quanonor.fangping.view.refresh.SwipeRefreshLayout;

public class SearchTypeActivity$$ViewBinder<T extends com.quanonor.fangping.activity.search.SearchTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_search_type_et, "field 'typeEt'");
    target.typeEt = finder.castView(view, R.id.activity_search_type_et, "field 'typeEt'");
    view = finder.findRequiredView(source, R.id.activity_search_type_lv, "field 'listView'");
    target.listView = finder.castView(view, R.id.activity_search_type_lv, "field 'listView'");
    view = finder.findRequiredView(source, R.id.activity_search_type_swipe, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.activity_search_type_swipe, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Dropping these references means the activity no longer points at a torn-down view hierarchy
    // once unbind runs.
    target.typeEt = null;
    target.listView = null;
    target.refreshLayout = null;
  }
}
