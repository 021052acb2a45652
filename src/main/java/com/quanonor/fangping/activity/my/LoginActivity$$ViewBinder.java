/*
 * Copies the phone and password input views from the inflated layout into LoginActivity's fields.
 * ButterKnife.bind calls bind, and ButterKnife.unbind calls unbind to clear them again.
 */
package com.quanonor.fangping.activity.my;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.quanonor.fangping.R;

/**
 * Auto created
 *
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_login_phone, "field 'loginPhone'");
    target.loginPhone = finder.castView(view, R.id.activity_login_phone, "field 'loginPhone'");
    view = finder.findRequiredView(source, R.id.activity_login_password, "field 'loginPassword'");
    target.loginPassword = finder.castView(view, R.id.activity_login_password, "field 'loginPassword'");
  }

  /**
   * Drops both view references so that nothing keeps them once the activity is destroyed.
   */
  @Override public void unbind(T target) {
    target.loginPhone = null;
    target.loginPassword = null;
  }
}
