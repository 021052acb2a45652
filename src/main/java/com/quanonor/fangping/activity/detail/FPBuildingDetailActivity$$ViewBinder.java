/*
 * Connects the fifteen annotated view fields of the building-detail screen to the views in its
 * layout, and later clears them. bind looks up each view by id in source through the Finder, casts
 * it to the field's declared type and stores it on target. The quoted field text is what the
 * Finder reports when a required view is absent from the layout. unbind sets the same fields back
 * to null, so it only makes sense after bind. The activity's network callbacks test nameTv and
 * bottomRecyclerView for null to tell that this has happened.
 */
package com.quanonor.fangping.activity.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanonor.fangping.R;
import com.quanonor.fangping.view.TagView;

/**
 * T is bounded by the activity, so the binder can assign the activity's package-private fields
 * directly, and the same binder serves any subclass.
 */
public class FPBuildingDetailActivity$$ViewBinder<T extends FPBuildingDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each value is held only until castView stores it in
    // its field.
    View view;
    view = finder.findRequiredView(source, R.id.activity_building_detail_slideshowLayout, "field 'slideshowLayout'");
    // castView is generic in its return type, so the cast target is inferred from the field being
    // assigned, here LinearLayout.
    target.slideshowLayout = finder.castView(view, R.id.activity_building_detail_slideshowLayout, "field 'slideshowLayout'");
    view = finder.findRequiredView(source, R.id.activity_building_detail_name, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.activity_building_detail_name, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.activity_building_detail_price, "field 'priceTv'");
    target.priceTv = finder.castView(view, R.id.activity_building_detail_price, "field 'priceTv'");
    view = finder.findRequiredView(source, R.id.activity_building_detail_grade, "field 'gradeTv'");
    target.gradeTv = finder.castView(view, R.id.activity_building_detail_grade, "field 'gradeTv'");
    view = finder.findRequiredView(source, R.id.activity_building_detail_tagView, "field 'tagView'");
    target.tagView = finder.castView(view, R.id.activity_building_detail_tagView, "field 'tagView'");
    view = finder.findRequiredView(source, R.id.activity_building_detail_district, "field 'districtTv'");
    target.districtTv = finder.castView(view, R.id.activity_building_detail_district, "field 'districtTv'");
    view = finder.findRequiredView(source, R.id.activity_building_detail_kaipan_intro, "field 'kaipanIntroTv'");
    target.kaipanIntroTv = finder.castView(view, R.id.activity_building_detail_kaipan_intro, "field 'kaipanIntroTv'");
    view = finder.findRequiredView(source, R.id.activity_building_detail_kaipan, "field 'kaipanTv'");
    target.kaipanTv = finder.castView(view, R.id.activity_building_detail_kaipan, "field 'kaipanTv'");
    view = finder.findRequiredView(source, R.id.activity_building_detail_recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.activity_building_detail_recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.activity_building_detail_write_comment, "field 'writeCommentTv'");
    target.writeCommentTv = finder.castView(view, R.id.activity_building_detail_write_comment, "field 'writeCommentTv'");
    view = finder.findRequiredView(source, R.id.activity_building_detail_go_ask, "field 'goAskTv'");
    target.goAskTv = finder.castView(view, R.id.activity_building_detail_go_ask, "field 'goAskTv'");
    view = finder.findRequiredView(source, R.id.activity_building_detail_tabContainer, "field 'tabContainer'");
    target.tabContainer = finder.castView(view, R.id.activity_building_detail_tabContainer, "field 'tabContainer'");
    view = finder.findRequiredView(source, R.id.activity_building_detail_bottomRecyclerView, "field 'bottomRecyclerView'");
    target.bottomRecyclerView = finder.castView(view, R.id.activity_building_detail_bottomRecyclerView, "field 'bottomRecyclerView'");
    view = finder.findRequiredView(source, R.id.activity_building_detail_likeLayout, "field 'likeLayout'");
    target.likeLayout = finder.castView(view, R.id.activity_building_detail_likeLayout, "field 'likeLayout'");
    view = finder.findRequiredView(source, R.id.activity_building_detail_telephone, "field 'telephone'");
    // telephone is bound as a LinearLayout, not a TextView; the activity uses it only as a click
    // target.
    target.telephone = finder.castView(view, R.id.activity_building_detail_telephone, "field 'telephone'");
  }

  @Override
  public void unbind(T target) {
    // Drops exactly the references bind set; the views themselves are neither detached nor
    // changed.
    target.slideshowLayout = null;
    target.nameTv = null;
    target.priceTv = null;
    target.gradeTv = null;
    target.tagView = null;
    target.districtTv = null;
    target.kaipanIntroTv = null;
    target.kaipanTv = null;
    target.recyclerView = null;
    target.writeCommentTv = null;
    target.goAskTv = null;
    target.tabContainer = null;
    target.bottomRecyclerView = null;
    target.likeLayout = null;
    target.telephone = null;
  }
}
