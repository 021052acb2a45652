/*
 * Binds the ten views of the profile-edit screen to the matching fields of a MyEditActivity and
 * clears them again. bind runs once per screen, when ButterKnife.bind is called. It looks up each
 * view by its layout id under the given source and casts it to the type of its field. unbind sets
 * every one of those fields back to null. MyEditActivity relies on that: its data callback checks
 * nameEt for null to tell that the screen has already been unbound.
 */
package com.quanonor.fangping.activity.my;

import android.view.View;

import butterknife.ButterKnife;

import com.quanonor.fangping.R;

public class MyEditActivity$$ViewBinder<T extends MyEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field pairs a required lookup with a cast to the field's declared type. If an id is
   * missing from the layout, findRequiredView throws an error naming the field from its
   * description string, so a layout change shows up when the screen opens.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_my_edit_iconIv, "field 'iconIv'");
    target.iconIv = finder.castView(view, R.id.activity_my_edit_iconIv, "field 'iconIv'");
    view = finder.findRequiredView(source, R.id.activity_my_edit_nameEt, "field 'nameEt'");
    target.nameEt = finder.castView(view, R.id.activity_my_edit_nameEt, "field 'nameEt'");
    view = finder.findRequiredView(source, R.id.activity_my_edit_nameNumTv, "field 'nameNumTv'");
    target.nameNumTv = finder.castView(view, R.id.activity_my_edit_nameNumTv, "field 'nameNumTv'");
    view = finder.findRequiredView(source, R.id.activity_my_edit_titleEt, "field 'titleEt'");
    target.titleEt = finder.castView(view, R.id.activity_my_edit_titleEt, "field 'titleEt'");
    view = finder.findRequiredView(source, R.id.activity_my_edit_titleNumTv, "field 'titleNumTv'");
    target.titleNumTv = finder.castView(view, R.id.activity_my_edit_titleNumTv, "field 'titleNumTv'");
    view = finder.findRequiredView(source, R.id.activity_my_edit_infoEt, "field 'infoEt'");
    target.infoEt = finder.castView(view, R.id.activity_my_edit_infoEt, "field 'infoEt'");
    view = finder.findRequiredView(source, R.id.activity_my_edit_infoNumTv, "field 'infoNumTv'");
    target.infoNumTv = finder.castView(view, R.id.activity_my_edit_infoNumTv, "field 'infoNumTv'");
    view = finder.findRequiredView(source, R.id.activity_my_edit_askPriceEt, "field 'askPriceEt'");
    target.askPriceEt = finder.castView(view, R.id.activity_my_edit_askPriceEt, "field 'askPriceEt'");
    view = finder.findRequiredView(source, R.id.activity_my_edit_imPriceEt, "field 'imPriceEt'");
    target.imPriceEt = finder.castView(view, R.id.activity_my_edit_imPriceEt, "field 'imPriceEt'");
    view = finder.findRequiredView(source, R.id.activity_my_edit_saveBtn, "field 'saveBtn'");
    target.saveBtn = finder.castView(view, R.id.activity_my_edit_saveBtn, "field 'saveBtn'");
  }

  /**
   * This is called from the activity's onDestroy. Late network callbacks can then detect a closed
   * screen by finding null fields.
   */
  @Override public void unbind(T target) {
    target.iconIv = null;
    target.nameEt = null;
    target.nameNumTv = null;
    target.titleEt = null;
    target.titleNumTv = null;
    target.infoEt = null;
    target.infoNumTv = null;
    target.askPriceEt = null;
    target.imPriceEt = null;
    target.saveBtn = null;
  }
}
