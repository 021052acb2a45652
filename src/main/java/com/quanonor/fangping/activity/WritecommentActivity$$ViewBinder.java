/*
 * Fills the comment screen's seven view fields from its inflated layout and clears them again.
 * bind looks up each view by id through the Finder and then casts it to the field's type. unbind
 * sets every field back to null. The activity drives both methods through ButterKnife.bind and
 * ButterKnife.unbind, so bind has to run after the layout is set.
 */
package com.quanonor.fangping.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quanonor.fangping.R;

public class WritecommentActivity$$ViewBinder<T extends com.quanonor.fangping.activity.WritecommentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up as a required view, so a layout that lacks one of these ids makes binding
   * fail instead of leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_write_comment_search_layout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.activity_write_comment_search_layout, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.activity_write_comment_search_et, "field 'searchEt'");
    target.searchEt = finder.castView(view, R.id.activity_write_comment_search_et, "field 'searchEt'");
    view = finder.findRequiredView(source, R.id.activity_write_comment_name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.activity_write_comment_name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.activity_write_comment_et, "field 'editText'");
    target.editText = finder.castView(view, R.id.activity_write_comment_et, "field 'editText'");
    view = finder.findRequiredView(source, R.id.acitivity_write_comment_icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.acitivity_write_comment_icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.activity_write_comment_shuziTv, "field 'shuziTv'");
    target.shuziTv = finder.castView(view, R.id.activity_write_comment_shuziTv, "field 'shuziTv'");
    view = finder.findRequiredView(source, R.id.activity_write_comment_button, "field 'commitBtn'");
    target.commitBtn = finder.castView(view, R.id.activity_write_comment_button, "field 'commitBtn'");
  }

  /**
   * Drops the activity's references to its views once the screen is destroyed, after which none of
   * these fields may be used.
   */
  @Override public void unbind(T target) {
    target.searchLayout = null;
    target.searchEt = null;
    target.nameTv = null;
    target.editText = null;
    target.icon = null;
    target.shuziTv = null;
    target.commitBtn = null;
  }
}
