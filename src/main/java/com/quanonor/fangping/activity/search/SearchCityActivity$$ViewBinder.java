/*
 * Binds the city search screen's five views: the back layout, the city input field, the recent
 * label, the recent container and the list. Each view is looked up as required by its id in the
 * given source, cast to the type of the target field and stored in that field. unbind sets the
 * same five fields back to null, so the screen keeps no view references after it is unbound.
 */
package com.quanonor.fangping.activity.search;

import android.view.View;

import butterknife.ButterKnife;

import com.quanonor.fangping.R;

public class SearchCityActivity$$ViewBinder<T extends SearchCityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for each lookup, and each cast takes its type from the field that
    // receives it.
    View view;
    view = finder.findRequiredView(source, R.id.activity_search_city_backLayout, "field 'backLayout'");
    target.backLayout = finder.castView(view, R.id.activity_search_city_backLayout, "field 'backLayout'");
    view = finder.findRequiredView(source, R.id.activity_search_city_et, "field 'cityEt'");
    target.cityEt = finder.castView(view, R.id.activity_search_city_et, "field 'cityEt'");
    view = finder.findRequiredView(source, R.id.activity_search_city_recentTv, "field 'recentTv'");
    target.recentTv = finder.castView(view, R.id.activity_search_city_recentTv, "field 'recentTv'");
    view = finder.findRequiredView(source, R.id.activity_search_city_recentContainer, "field 'recentContainer'");
    target.recentContainer = finder.castView(view, R.id.activity_search_city_recentContainer, "field 'recentContainer'");
    view = finder.findRequiredView(source, R.id.activity_search_city_lv, "field 'listView'");
    target.listView = finder.castView(view, R.id.activity_search_city_lv, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.backLayout = null;
    target.cityEt = null;
    target.recentTv = null;
    target.recentContainer = null;
    target.listView = null;
  }
}
