/*
 * Binds MyCollectActivity's two count TextViews. bind finds each required view by id in source and
 * casts it into the target's field, and unbind sets both fields back to null.
 */
package com.quanonor.fangping.activity.my;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanonor.fangping.R;

public class MyCollectActivity$$ViewBinder<T extends com.quanonor.fangping.activity.my.MyCollectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.acitivity_my_collect_house, "field 'myCollectHouse'");
    target.myCollectHouse = finder.castView(view, R.id.acitivity_my_collect_house, "field 'myCollectHouse'");
    view = finder.findRequiredView(source, R.id.acitivity_my_collect_content, "field 'myCollectContent'");
    target.myCollectContent = finder.castView(view, R.id.acitivity_my_collect_content, "field 'myCollectContent'");
  }

  /**
   * The activity's response callback checks myCollectHouse for null, so clearing it here is how
   * that callback knows the screen is gone.
   */
  @Override public void unbind(T target) {
    target.myCollectHouse = null;
    target.myCollectContent = null;
  }
}
