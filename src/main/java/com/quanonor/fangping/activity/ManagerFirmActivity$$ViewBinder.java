/*
 * ButterKnife binder for ManagerFirmActivity. bind finds the search box, the list and the refresh
 * layout by id and casts them into the activity's fields. unbind sets those three fields back to
 * null.
 */
package com.quanonor.fangping.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.quanonor.fangping.R;
import com.quanonor.fangping.view.refresh.SwipeRefreshLayout;

/**
 * Manager firm
 */
public class ManagerFirmActivity$$ViewBinder<T extends ManagerFirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing any of these ids causes an error naming the
    // quoted field.
    view = finder.findRequiredView(source, R.id.activity_all_managefirm_et, "field 'searchEt'");
    target.searchEt = finder.castView(view, R.id.activity_all_managefirm_et, "field 'searchEt'");
    view = finder.findRequiredView(source, R.id.activity_all_managefirm_lv, "field 'listView'");
    target.listView = finder.castView(view, R.id.activity_all_managefirm_lv, "field 'listView'");
    view = finder.findRequiredView(source, R.id.activity_all_managefirm_swipe, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.activity_all_managefirm_swipe, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.searchEt = null;
    target.listView = null;
    target.refreshLayout = null;
  }
}
