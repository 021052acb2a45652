/*
 * Copies the two avatar images, the two text views and the answer button from the inflated layout
 * into MessageDetailActivity's fields, and nulls them all again on unbind.
 */
package com.quanonor.fangping.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanonor.fangping.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Auto created
 *
 */
public class MessageDetailActivity$$ViewBinder<T extends MessageDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from source;
    // castView converts the view to the field's declared type, SimpleDraweeView here.
    view = finder.findRequiredView(source, R.id.act_my_message_detail_iv1, "field 'iv1'");
    target.iv1 = finder.castView(view, R.id.act_my_message_detail_iv1, "field 'iv1'");
    view = finder.findRequiredView(source, R.id.act_my_message_detail_Tv1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.act_my_message_detail_Tv1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.act_my_message_detail_Tv2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.act_my_message_detail_Tv2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.act_my_message_detail_iv2, "field 'iv2'");
    target.iv2 = finder.castView(view, R.id.act_my_message_detail_iv2, "field 'iv2'");
    view = finder.findRequiredView(source, R.id.act_my_message_detail_btn, "field 'btn'");
    target.btn = finder.castView(view, R.id.act_my_message_detail_btn, "field 'btn'");
  }

  /**
   * After unbind every field is null, which MessageDetailActivity's response callbacks test
   * through tv1 and btn to skip work on a closed screen.
   */
  @Override public void unbind(T target) {
    target.iv1 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.iv2 = null;
    target.btn = null;
  }
}
