/*
 * Binds the required Button found by id into a RegisterActivity's codeBtn field, and unbind clears
 * that field to null.
 */
package com.quanonor.fangping.activity.my;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.quanonor.fangping.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, naming field 'codeBtn' in its message.
    view = finder.findRequiredView(source, R.id.avtivity_my_codeBtn, "field 'codeBtn'");
    target.codeBtn = finder.castView(view, R.id.avtivity_my_codeBtn, "field 'codeBtn'");
  }

  @Override
  public void unbind(T target) {
    target.codeBtn = null;
  }
}
