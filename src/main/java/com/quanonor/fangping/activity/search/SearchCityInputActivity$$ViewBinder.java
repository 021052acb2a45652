/*
 * Binds the city filter screen's back layout, text field and result container. Each view is looked
 * up as required by its id in the given source, cast to its field's type and stored on the target.
 * unbind nulls the same three fields.
 */
package com.quanonor.fangping.activity.search;

import android.view.View;

import butterknife.ButterKnife;

import com.quanonor.fangping.R;

public class SearchCityInputActivity$$ViewBinder<T extends SearchCityInputActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_search_city_input_backLayout, "field 'backLayout'");
    target.backLayout = finder.castView(view, R.id.activity_search_city_input_backLayout, "field 'backLayout'");
    view = finder.findRequiredView(source, R.id.activity_search_city_input_et, "field 'inputEt'");
    target.inputEt = finder.castView(view, R.id.activity_search_city_input_et, "field 'inputEt'");
    view = finder.findRequiredView(source, R.id.activity_search_city_input_container, "field 'inputContainer'");
    target.inputContainer = finder.castView(view, R.id.activity_search_city_input_container, "field 'inputContainer'");
  }

  /**
   * Clears the same three fields that bind set, so no view is kept after the screen is unbound.
   */
  @Override public void unbind(T target) {
    target.backLayout = null;
    target.inputEt = null;
    target.inputContainer = null;
  }
}
