/*
 * Binds CardDetailActivity's eight view fields to the views in its inflated layout, and clears
 * them again. bind looks up each id in source through the finder, casts the view to the field's
 * declared type and assigns it. unbind nulls the same eight fields so the activity stops holding
 * its views. CardDetailActivity calls bind after setContentView and unbind in onDestroy.
 */
package com.quanonor.fangping.activity.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanonor.fangping.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class CardDetailActivity$$ViewBinder<T extends CardDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent rather than returning null, and the quoted
    // field text goes into that failure's message. item_all_card_icon is the id that the @Bind
    // annotation on layout_icon names.
    view = finder.findRequiredView(source, R.id.item_all_card_icon, "field 'layout_icon'");
    target.layout_icon = finder.castView(view, R.id.item_all_card_icon, "field 'layout_icon'");
    view = finder.findRequiredView(source, R.id.activity_card_detail_nameTv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.activity_card_detail_nameTv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.activity_card_detail_moneyTv, "field 'moneyTv'");
    target.moneyTv = finder.castView(view, R.id.activity_card_detail_moneyTv, "field 'moneyTv'");
    view = finder.findRequiredView(source, R.id.activity_card_detail_numTv, "field 'numTv'");
    target.numTv = finder.castView(view, R.id.activity_card_detail_numTv, "field 'numTv'");
    view = finder.findRequiredView(source, R.id.activity_card_detail_descriptionTv, "field 'descriptionTv'");
    target.descriptionTv = finder.castView(view, R.id.activity_card_detail_descriptionTv, "field 'descriptionTv'");
    view = finder.findRequiredView(source, R.id.activity_card_detail_dateTv, "field 'dateTv'");
    target.dateTv = finder.castView(view, R.id.activity_card_detail_dateTv, "field 'dateTv'");
    view = finder.findRequiredView(source, R.id.activity_card_detail_buyTv, "field 'buyCardTv'");
    target.buyCardTv = finder.castView(view, R.id.activity_card_detail_buyTv, "field 'buyCardTv'");
    view = finder.findRequiredView(source, R.id.activity_card_detail_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.activity_card_detail_recycler_view, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    // This must clear exactly the fields that bind sets; a field added to bind but not here keeps
    // its view referenced.
    target.layout_icon = null;
    target.nameTv = null;
    target.moneyTv = null;
    target.numTv = null;
    target.descriptionTv = null;
    target.dateTv = null;
    target.buyCardTv = null;
    target.recyclerView = null;
  }
}
