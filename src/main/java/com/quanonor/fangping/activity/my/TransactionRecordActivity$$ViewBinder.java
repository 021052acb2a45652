/*
 * Binds the transaction record screen's expandable list by looking up the required view with its
 * id in the given source and casting it to the field's type, then clears that field on unbind so
 * the screen no longer holds the view.
 */
package com.quanonor.fangping.activity.my;

import android.view.View;

import butterknife.ButterKnife;

import com.quanonor.fangping.R;

public class TransactionRecordActivity$$ViewBinder<T extends TransactionRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_mywallet_record_lv, "field 'mywalletRecordLv'");
    target.mywalletRecordLv = finder.castView(view, R.id.activity_mywallet_record_lv, "field 'mywalletRecordLv'");
  }

  @Override public void unbind(T target) {
    target.mywalletRecordLv = null;
  }
}
