/*
 * Binds codeBtn of BindPhoneActivity by its resource id and nulls it on unbind; the lookup is
 * required, so a layout without that id fails during binding.
 */
package com.quanonor.fangping.activity.my;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.quanonor.fangping.R;

public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_my_bind_codeBtn, "field 'codeBtn'");
    target.codeBtn = finder.castView(view, R.id.activity_my_bind_codeBtn, "field 'codeBtn'");
  }

  @Override public void unbind(T target) {
    target.codeBtn = null;
  }
}
