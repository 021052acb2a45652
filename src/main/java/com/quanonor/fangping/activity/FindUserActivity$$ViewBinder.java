/*
 * ButterKnife binder for FindUserActivity. bind looks up each view by id in the source and stores
 * it, cast to the field's type, in the activity's fields. unbind clears the same four fields.
 */
package com.quanonor.fangping.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.quanonor.fangping.R;
import com.quanonor.fangping.view.FPCustomViewPager;

/**
 * Find user
 */
public class FindUserActivity$$ViewBinder<T extends FindUserActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error naming the quoted field when the id is missing from the
    // layout, so all four views must exist.
    view = finder.findRequiredView(source, R.id.act_find_user_back, "field 'backIv'");
    target.backIv = finder.castView(view, R.id.act_find_user_back, "field 'backIv'");
    view = finder.findRequiredView(source, R.id.act_find_user_tabContainer, "field 'tabContainer'");
    target.tabContainer = finder.castView(view, R.id.act_find_user_tabContainer, "field 'tabContainer'");
    view = finder.findRequiredView(source, R.id.act_find_user_et, "field 'searchEt'");
    target.searchEt = finder.castView(view, R.id.act_find_user_et, "field 'searchEt'");
    view = finder.findRequiredView(source, R.id.act_find_user_viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.act_find_user_viewPager, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    // Setting the fields to null drops the activity's references to its views once
    // ButterKnife.unbind runs.
    target.backIv = null;
    target.tabContainer = null;
    target.searchEt = null;
    target.mViewPager = null;
  }
}
