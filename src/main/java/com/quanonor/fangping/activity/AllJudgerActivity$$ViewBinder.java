/*
 * Copies three views from the all-experts layout into the activity's search box, list and
 * refresh-layout fields on bind, and sets those fields back to null on unbind.
 */
package com.quanonor.fangping.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.quanonor.fangping.R;
import com.quanonor.fangping.view.refresh.SwipeRefreshLayout;

public class AllJudgerActivity$$ViewBinder<T extends AllJudgerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails, naming the quoted field, if its id is not in the source; the cast
   * then fits the found view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_all_judger_et, "field 'searchEt'");
    target.searchEt = finder.castView(view, R.id.activity_all_judger_et, "field 'searchEt'");
    view = finder.findRequiredView(source, R.id.activity_all_judger_lv, "field 'listView'");
    target.listView = finder.castView(view, R.id.activity_all_judger_lv, "field 'listView'");
    view = finder.findRequiredView(source, R.id.activity_all_judger_swipe, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.activity_all_judger_swipe, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    target.searchEt = null;
    target.listView = null;
    target.refreshLayout = null;
  }
}
