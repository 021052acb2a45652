/*
 * Looks up each view that the activity's @Bind fields name in the given source and stores it on
 * the target, and clears those same fields again in unbind. The activity's onCreate drives bind
 * through ButterKnife.bind(this), and its onDestroy drives unbind through ButterKnife.unbind, so
 * the fields hold views only between those two calls.
 */
package com.quanonor.fangping.activity.house;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanonor.fangping.R;

/**
 * The type parameter lets the same binder serve FindRoomActivity and any subclass, writing
 * straight to the activity's package-visible fields.
 */
public class FindRoomActivity$$ViewBinder<T extends com.quanonor.fangping.activity.house.FindRoomActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One reusable local carries each found view from the lookup to the assignment, and each pair
    // of lines handles one field; the quoted text names that field in the error raised when its id
    // is absent.
    View view;
    view = finder.findRequiredView(source, R.id.activity_find_room_quyuLayout, "field 'quyuLayout'");
    target.quyuLayout = finder.castView(view, R.id.activity_find_room_quyuLayout, "field 'quyuLayout'");
    view = finder.findRequiredView(source, R.id.activity_find_room_zongjiaLayout, "field 'zongjiaLayout'");
    target.zongjiaLayout = finder.castView(view, R.id.activity_find_room_zongjiaLayout, "field 'zongjiaLayout'");
    view = finder.findRequiredView(source, R.id.activity_find_room_fangxingLayout, "field 'fangxingLayout'");
    target.fangxingLayout = finder.castView(view, R.id.activity_find_room_fangxingLayout, "field 'fangxingLayout'");
    view = finder.findRequiredView(source, R.id.activity_find_room_gengduoLayout, "field 'gengduoLayout'");
    target.gengduoLayout = finder.castView(view, R.id.activity_find_room_gengduoLayout, "field 'gengduoLayout'");
    view = finder.findRequiredView(source, R.id.activity_find_room_quyuTv, "field 'quyuTv'");
    target.quyuTv = finder.castView(view, R.id.activity_find_room_quyuTv, "field 'quyuTv'");
    view = finder.findRequiredView(source, R.id.activity_find_room_zongjiaTv, "field 'zongjiaTv'");
    target.zongjiaTv = finder.castView(view, R.id.activity_find_room_zongjiaTv, "field 'zongjiaTv'");
    view = finder.findRequiredView(source, R.id.activity_find_room_fangxingTv, "field 'fangxingTv'");
    target.fangxingTv = finder.castView(view, R.id.activity_find_room_fangxingTv, "field 'fangxingTv'");
    view = finder.findRequiredView(source, R.id.activity_find_room_gengduoTv, "field 'gengduoTv'");
    target.gengduoTv = finder.castView(view, R.id.activity_find_room_gengduoTv, "field 'gengduoTv'");
    view = finder.findRequiredView(source, R.id.pop_find_room_area_layout, "field 'popAreaLayout'");
    target.popAreaLayout = finder.castView(view, R.id.pop_find_room_area_layout, "field 'popAreaLayout'");
    view = finder.findRequiredView(source, R.id.pop_find_room_area_emptyLayout, "field 'popAreaEmptyLayout'");
    // The four empty-area fields are declared as plain View, so the found view is stored without
    // castView; every other field goes through castView to reach its LinearLayout or TextView
    // type.
    target.popAreaEmptyLayout = view;
    view = finder.findRequiredView(source, R.id.pop_find_room_price_layout, "field 'popPriceLayout'");
    target.popPriceLayout = finder.castView(view, R.id.pop_find_room_price_layout, "field 'popPriceLayout'");
    view = finder.findRequiredView(source, R.id.pop_find_room_price_emptyLayout, "field 'popPriceEmptyLayout'");
    target.popPriceEmptyLayout = view;
    view = finder.findRequiredView(source, R.id.pop_find_room_type_layout, "field 'popTypeLayout'");
    target.popTypeLayout = finder.castView(view, R.id.pop_find_room_type_layout, "field 'popTypeLayout'");
    view = finder.findRequiredView(source, R.id.pop_find_room_type_emptyLayout, "field 'popTypeEmptyLayout'");
    target.popTypeEmptyLayout = view;
    view = finder.findRequiredView(source, R.id.pop_find_room_extra_layout, "field 'popExtraLayout'");
    target.popExtraLayout = finder.castView(view, R.id.pop_find_room_extra_layout, "field 'popExtraLayout'");
    view = finder.findRequiredView(source, R.id.pop_find_room_extra_emptyLayout, "field 'popExtraEmptyLayout'");
    target.popExtraEmptyLayout = view;
    view = finder.findRequiredView(source, R.id.pop_find_room_extra_okBtn, "field 'okBtn'");
    target.okBtn = finder.castView(view, R.id.pop_find_room_extra_okBtn, "field 'okBtn'");
    view = finder.findRequiredView(source, R.id.pop_find_room_extra_resetBtn, "field 'resetBtn'");
    target.resetBtn = finder.castView(view, R.id.pop_find_room_extra_resetBtn, "field 'resetBtn'");
    view = finder.findRequiredView(source, R.id.activity_find_room_findBtn, "field 'findBtn'");
    target.findBtn = finder.castView(view, R.id.activity_find_room_findBtn, "field 'findBtn'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the nineteen fields that bind set, in the same order. The activity's network
    // callback tests quyuTv for null to tell that this has run, so that field must stay among
    // those cleared.
    target.quyuLayout = null;
    target.zongjiaLayout = null;
    target.fangxingLayout = null;
    target.gengduoLayout = null;
    target.quyuTv = null;
    target.zongjiaTv = null;
    target.fangxingTv = null;
    target.gengduoTv = null;
    target.popAreaLayout = null;
    target.popAreaEmptyLayout = null;
    target.popPriceLayout = null;
    target.popPriceEmptyLayout = null;
    target.popTypeLayout = null;
    target.popTypeEmptyLayout = null;
    target.popExtraLayout = null;
    target.popExtraEmptyLayout = null;
    target.okBtn = null;
    target.resetBtn = null;
    target.findBtn = null;
  }
}
