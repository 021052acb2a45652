/*
 * Fills a SetActivity's four view fields (about and clear rows, version text, logout text) from
 * required views found by id, and unbind sets all four back to null.
 */
package com.quanonor.fangping.activity.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanonor.fangping.R;

public class SetActivity$$ViewBinder<T extends SetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fields are bound in turn; a missing id makes findRequiredView throw with that field's name
    // in the message, before later fields are set.
    view = finder.findRequiredView(source, R.id.activity_my_set_about, "field 'aboutLayout'");
    target.aboutLayout = finder.castView(view, R.id.activity_my_set_about, "field 'aboutLayout'");
    view = finder.findRequiredView(source, R.id.activity_my_set_clear, "field 'clearLayout'");
    target.clearLayout = finder.castView(view, R.id.activity_my_set_clear, "field 'clearLayout'");
    view = finder.findRequiredView(source, R.id.activity_my_set_versionTv, "field 'versionTv'");
    target.versionTv = finder.castView(view, R.id.activity_my_set_versionTv, "field 'versionTv'");
    view = finder.findRequiredView(source, R.id.activity_my_set_logout, "field 'logout'");
    target.logout = finder.castView(view, R.id.activity_my_set_logout, "field 'logout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the view references held by the activity.
    target.aboutLayout = null;
    target.clearLayout = null;
    target.versionTv = null;
    target.logout = null;
  }
}
