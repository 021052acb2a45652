/*
 * Binds the two views of StartLiveActivity by resource id and clears them again. bind looks up
 * each required view in the source and casts it into its target field, and unbind nulls both
 * fields so the activity stops holding them after ButterKnife.unbind.
 */
package com.quanonor.fangping.activity.live;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.quanonor.fangping.R;

public class StartLiveActivity$$ViewBinder<T extends StartLiveActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted description names the field in the error raised when the layout lacks that id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_start_live_icon, "field 'liveIcon'");
    target.liveIcon = finder.castView(view, R.id.activity_start_live_icon, "field 'liveIcon'");
    view = finder.findRequiredView(source, R.id.acitivity_start_live_titleEt, "field 'titleEt'");
    target.titleEt = finder.castView(view, R.id.acitivity_start_live_titleEt, "field 'titleEt'");
  }

  @Override public void unbind(T target) {
    target.liveIcon = null;
    target.titleEt = null;
  }
}
