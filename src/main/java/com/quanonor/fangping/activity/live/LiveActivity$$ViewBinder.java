/*
 * Connects a LiveActivity's annotated view fields and click handlers to the inflated layout, and
 * later detaches the fields. bind looks up each view by resource id in source and casts it into
 * the matching target field. For clickable views it also installs a DebouncingOnClickListener that
 * forwards the click to the named method on target. unbind sets every field that bind filled back
 * to null.
 */
package com.quanonor.fangping.activity.live;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alibaba.view.BubblingView;
import com.quanonor.fangping.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Typed on T extends LiveActivity, so every field write and handler call goes through the target's
 * own members, and the binder also accepts subclasses of that activity.
 */
public class LiveActivity$$ViewBinder<T extends com.quanonor.fangping.activity.live.LiveActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in declaration order. findRequiredView fails through the finder when an id is
   * absent from source, so a layout without one of these ids stops binding at that view and every
   * later field stays unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup. Each listener captures target rather than
    // view, so reassigning view afterwards does not change which method an earlier listener calls.
    View view;
    view = finder.findRequiredView(source, R.id.activity_live_bgLayout, "field 'bgLayout'");
    // castView checks the found view against the field's declared type. The description names only
    // the field, so a mismatch is reported against that field.
    target.bgLayout = finder.castView(view, R.id.activity_live_bgLayout, "field 'bgLayout'");
    view = finder.findRequiredView(source, R.id.activity_live_titleTv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.activity_live_titleTv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.activity_live_room_numTv, "field 'roomNumTv'");
    target.roomNumTv = finder.castView(view, R.id.activity_live_room_numTv, "field 'roomNumTv'");
    view = finder.findRequiredView(source, R.id.activity_live_imgIv, "field 'imgIv'");
    target.imgIv = finder.castView(view, R.id.activity_live_imgIv, "field 'imgIv'");
    view = finder.findRequiredView(source, R.id.activity_live_onlineTv, "field 'onlineTv'");
    target.onlineTv = finder.castView(view, R.id.activity_live_onlineTv, "field 'onlineTv'");
    view = finder.findRequiredView(source, R.id.activity_live_recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.activity_live_recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.activity_live_room_hongbaoIv, "field 'hongbaoIv'");
    target.hongbaoIv = finder.castView(view, R.id.activity_live_room_hongbaoIv, "field 'hongbaoIv'");
    // A single lookup serves both the hostFollow field and the followHost handler, so its
    // description names both. The listener is attached to the same view instance that was stored
    // in the field.
    view = finder.findRequiredView(source, R.id.hostFollow, "field 'hostFollow' and method 'followHost'");
    target.hostFollow = finder.castView(view, R.id.hostFollow, "field 'hostFollow'");
    // The debouncing listener ignores further clicks until the main thread has handled the first
    // one, so a quick double tap reaches followHost once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.followHost(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.likezanNumIv, "field 'likezanNumImageView' and method 'zanHost'");
    target.likezanNumImageView = finder.castView(view, R.id.likezanNumIv, "field 'likezanNumImageView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.zanHost(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bubbling_view, "field 'mBubblingView'");
    target.mBubblingView = finder.castView(view, R.id.bubbling_view, "field 'mBubblingView'");
    view = finder.findRequiredView(source, R.id.likezanNum, "field 'likezanNum'");
    target.likezanNum = finder.castView(view, R.id.likezanNum, "field 'likezanNum'");
    // The view bound to hostCamera also carries changeCameraAction. On viewer screens LiveActivity
    // hides this view, but it is still bound and still has its listener.
    view = finder.findRequiredView(source, R.id.acitivity_live_refreshIv, "field 'hostCamera' and method 'changeCameraAction'");
    target.hostCamera = finder.castView(view, R.id.acitivity_live_refreshIv, "field 'hostCamera'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.changeCameraAction(p0);
        }
      });
    // shareHostAction is attached here and again to the host share view at the end of bind, so
    // both share icons run the same method.
    view = finder.findRequiredView(source, R.id.activity_live_room_lookshareIv, "field 'shareHost' and method 'shareHostAction'");
    target.shareHost = finder.castView(view, R.id.activity_live_room_lookshareIv, "field 'shareHost'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.shareHostAction(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_live_room_jinyingIv, "field 'jinyingHost' and method 'jingyinAction'");
    target.jinyingHost = finder.castView(view, R.id.activity_live_room_jinyingIv, "field 'jinyingHost'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.jingyinAction(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_live_room_ermaiIv, "field 'ermaiHost' and method 'ermaiAction'");
    target.ermaiHost = finder.castView(view, R.id.activity_live_room_ermaiIv, "field 'ermaiHost'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.ermaiAction(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_live_room_lightIv, "field 'lightHost' and method 'lightFlashAction'");
    target.lightHost = finder.castView(view, R.id.activity_live_room_lightIv, "field 'lightHost'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.lightFlashAction(p0);
        }
      });
    // closeCusView's click goes to exitViewAction, which unwinds the timer and group chat state
    // before finishing the activity.
    view = finder.findRequiredView(source, R.id.acitivity_live_cancel, "field 'closeCusView' and method 'exitViewAction'");
    target.closeCusView = finder.castView(view, R.id.acitivity_live_cancel, "field 'closeCusView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.exitViewAction(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_live_look_bottomLayout, "field 'lookbottomLayout'");
    target.lookbottomLayout = finder.castView(view, R.id.activity_live_look_bottomLayout, "field 'lookbottomLayout'");
    view = finder.findRequiredView(source, R.id.activity_living_host_bottomLayout, "field 'hostbottomLayout'");
    target.hostbottomLayout = finder.castView(view, R.id.activity_living_host_bottomLayout, "field 'hostbottomLayout'");
    view = finder.findRequiredView(source, R.id.showHongBao_Layout, "field 'showHongBaoLayout'");
    target.showHongBaoLayout = finder.castView(view, R.id.showHongBao_Layout, "field 'showHongBaoLayout'");
    view = finder.findRequiredView(source, R.id.showHongBao_textview, "field 'showHongBaoTextview'");
    target.showHongBaoTextview = finder.castView(view, R.id.showHongBao_textview, "field 'showHongBaoTextview'");
    view = finder.findRequiredView(source, R.id.pop_jingyan, "field 'jtFramePopJingyan'");
    target.jtFramePopJingyan = finder.castView(view, R.id.pop_jingyan, "field 'jtFramePopJingyan'");
    // Two popup views get handlers: pop_layout_jingyan hides jtFramePopJingyan through
    // jingyanHiddenSomeOne, and pop_jingyan_Bv runs jingyanSomeOne.
    view = finder.findRequiredView(source, R.id.pop_layout_jingyan, "field 'jtPopLayoutJingyan' and method 'jingyanHiddenSomeOne'");
    target.jtPopLayoutJingyan = finder.castView(view, R.id.pop_layout_jingyan, "field 'jtPopLayoutJingyan'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.jingyanHiddenSomeOne(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pop_jingyan_Bv, "field 'jyPopJingyan_Bv' and method 'jingyanSomeOne'");
    target.jyPopJingyan_Bv = finder.castView(view, R.id.pop_jingyan_Bv, "field 'jyPopJingyan_Bv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.jingyanSomeOne(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pop_name_Tv, "field 'jyPopNameTv'");
    target.jyPopNameTv = finder.castView(view, R.id.pop_name_Tv, "field 'jyPopNameTv'");
    view = finder.findRequiredView(source, R.id.pop_imgIv, "field 'jyPopImgIv'");
    target.jyPopImgIv = finder.castView(view, R.id.pop_imgIv, "field 'jyPopImgIv'");
    // R.id.list fills listView, which LiveActivity uses as the group chat message list.
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.inputEditText_Host, "field 'editText_host'");
    target.editText_host = finder.castView(view, R.id.inputEditText_Host, "field 'editText_host'");
    view = finder.findRequiredView(source, R.id.inputEditText_Look, "field 'editText_look'");
    target.editText_look = finder.castView(view, R.id.inputEditText_Look, "field 'editText_look'");
    // Only a method is bound for the host share view. No field receives it, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.activity_live_room_hostshareIv, "method 'shareHostAction'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.shareHostAction(p0);
        }
      });
  }

  /**
   * Clears the fields in the same order bind filled them, but the click listeners stay on the
   * views. LiveActivity's asynchronous callbacks test fields such as titleTv and jtFramePopJingyan
   * for null to notice that this has run.
   */
  @Override
  public void unbind(T target) {
    target.bgLayout = null;
    target.titleTv = null;
    target.roomNumTv = null;
    target.imgIv = null;
    target.onlineTv = null;
    target.mRecyclerView = null;
    target.hongbaoIv = null;
    target.hostFollow = null;
    target.likezanNumImageView = null;
    target.mBubblingView = null;
    target.likezanNum = null;
    target.hostCamera = null;
    target.shareHost = null;
    target.jinyingHost = null;
    target.ermaiHost = null;
    target.lightHost = null;
    target.closeCusView = null;
    target.lookbottomLayout = null;
    target.hostbottomLayout = null;
    target.showHongBaoLayout = null;
    target.showHongBaoTextview = null;
    target.jtFramePopJingyan = null;
    target.jtPopLayoutJingyan = null;
    target.jyPopJingyan_Bv = null;
    target.jyPopNameTv = null;
    target.jyPopImgIv = null;
    target.listView = null;
    target.editText_host = null;
    target.editText_look = null;
  }
}
