/*
 * Connects the detail screen's view fields and its two annotated click handlers to the inflated
 * layout. bind looks up each id under source, casts the found view to the declared field type and
 * stores it on target. For the second professor avatar and the bottom share icon it also installs
 * debounced click listeners that forward to methods on target. unbind sets every field that bind
 * filled back to null, which is how the activity's network callbacks can tell its views are gone.
 * bind needs the layout inflated first, so the activity calls it after setContentView.
 */
package com.quanonor.fangping.activity.detail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanonor.fangping.R;

/**
 * T is bounded by FPQuestionsActivity, so the binder can also bind a subclass of it, and it
 * reaches the package-private fields because it lives in the same package.
 */
public class FPQuestionsActivity$$ViewBinder<T extends FPQuestionsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The lookups run in field order, and the first id missing from source stops the whole bind with
   * an exception, leaving later fields unset. The quoted text passed with each id is used only in
   * that exception's message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView takes its target type from the field being assigned. A layout view whose class does
    // not match the field, such as a plain ImageView where a SimpleDraweeView is declared, fails
    // here at bind time rather than at first use.
    view = finder.findRequiredView(source, R.id.activity_question_detail_professor_avatarIv, "field 'professorAvatarIv'");
    target.professorAvatarIv = finder.castView(view, R.id.activity_question_detail_professor_avatarIv, "field 'professorAvatarIv'");
    view = finder.findRequiredView(source, R.id.activity_question_detail_professor_nameTv, "field 'professorNameTv'");
    target.professorNameTv = finder.castView(view, R.id.activity_question_detail_professor_nameTv, "field 'professorNameTv'");
    view = finder.findRequiredView(source, R.id.activity_question_detail_professor_titleTv, "field 'professorTitleTv'");
    target.professorTitleTv = finder.castView(view, R.id.activity_question_detail_professor_titleTv, "field 'professorTitleTv'");
    view = finder.findRequiredView(source, R.id.activity_question_detail_priceTv, "field 'priceTv'");
    target.priceTv = finder.castView(view, R.id.activity_question_detail_priceTv, "field 'priceTv'");
    view = finder.findRequiredView(source, R.id.activity_question_detail_contentTv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.activity_question_detail_contentTv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.activity_question_detail_quizzer_avatarIv, "field 'quizzerAvatarIv'");
    target.quizzerAvatarIv = finder.castView(view, R.id.activity_question_detail_quizzer_avatarIv, "field 'quizzerAvatarIv'");
    view = finder.findRequiredView(source, R.id.activity_question_detail_reply_contentTv, "field 'replyContentTv'");
    target.replyContentTv = finder.castView(view, R.id.activity_question_detail_reply_contentTv, "field 'replyContentTv'");
    view = finder.findRequiredView(source, R.id.activity_question_detail_house_nameTv, "field 'houseNameTv'");
    target.houseNameTv = finder.castView(view, R.id.activity_question_detail_house_nameTv, "field 'houseNameTv'");
    view = finder.findRequiredView(source, R.id.activity_question_detail_reply_dateTv, "field 'replyDateTv'");
    target.replyDateTv = finder.castView(view, R.id.activity_question_detail_reply_dateTv, "field 'replyDateTv'");
    // The description names both the field and the handler method, so a missing-view error points
    // at both uses of this id.
    view = finder.findRequiredView(source, R.id.activity_question_detail_professor_avatarIv2, "field 'professorAvatarIv2' and method 'gotoUsrViewAction'");
    target.professorAvatarIv2 = finder.castView(view, R.id.activity_question_detail_professor_avatarIv2, "field 'professorAvatarIv2'");
    // The debounced listener drops extra clicks that arrive before it re-enables itself on a later
    // main-thread pass, so a double tap opens one profile screen. Because it is set here, any
    // later setOnClickListener call on this view would replace it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // p0 is the clicked view itself. The anonymous listener holds target through the final
        // parameter for as long as the view keeps the listener.
        target.gotoUsrViewAction(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_question_detail_professor_nameTv2, "field 'professorNameTv2'");
    target.professorNameTv2 = finder.castView(view, R.id.activity_question_detail_professor_nameTv2, "field 'professorNameTv2'");
    view = finder.findRequiredView(source, R.id.activity_question_detail_professor_titleTv2, "field 'professorTitleTv2'");
    target.professorTitleTv2 = finder.castView(view, R.id.activity_question_detail_professor_titleTv2, "field 'professorTitleTv2'");
    // The tip button gets no listener from the binder. Its clicks are wired in the activity's
    // initView, like the like, zan, follow, back and "else" area views bound below.
    view = finder.findRequiredView(source, R.id.activity_question_detail_dashangBtn, "field 'dashangBtn'");
    target.dashangBtn = finder.castView(view, R.id.activity_question_detail_dashangBtn, "field 'dashangBtn'");
    // elseMore is stored as a RelativeLayout and elseLayoutBottom further down as a LinearLayout,
    // so the layout must declare those exact container types.
    view = finder.findRequiredView(source, R.id.activity_question_else_more, "field 'elseMore'");
    target.elseMore = finder.castView(view, R.id.activity_question_else_more, "field 'elseMore'");
    view = finder.findRequiredView(source, R.id.activity_question_detail_else_contentTv, "field 'elseContentTv'");
    target.elseContentTv = finder.castView(view, R.id.activity_question_detail_else_contentTv, "field 'elseContentTv'");
    view = finder.findRequiredView(source, R.id.activity_question_detail_else_name, "field 'elseName'");
    target.elseName = finder.castView(view, R.id.activity_question_detail_else_name, "field 'elseName'");
    view = finder.findRequiredView(source, R.id.activity_question_detail_else_icon, "field 'elseIcon'");
    target.elseIcon = finder.castView(view, R.id.activity_question_detail_else_icon, "field 'elseIcon'");
    view = finder.findRequiredView(source, R.id.activity_question_detail_else_mark_Iv, "field 'elseMarkIv'");
    target.elseMarkIv = finder.castView(view, R.id.activity_question_detail_else_mark_Iv, "field 'elseMarkIv'");
    view = finder.findRequiredView(source, R.id.activity_question_detail_else_professor_title, "field 'elseTitle'");
    target.elseTitle = finder.castView(view, R.id.activity_question_detail_else_professor_title, "field 'elseTitle'");
    view = finder.findRequiredView(source, R.id.activity_question_detail_else_bottom, "field 'elseLayoutBottom'");
    target.elseLayoutBottom = finder.castView(view, R.id.activity_question_detail_else_bottom, "field 'elseLayoutBottom'");
    // The field is named elseRelayContentTv and its id ends in _Iv, but castView still requires a
    // TextView because that is how the field is typed.
    view = finder.findRequiredView(source, R.id.activity_question_detail_else_reply_content_Iv, "field 'elseRelayContentTv'");
    target.elseRelayContentTv = finder.castView(view, R.id.activity_question_detail_else_reply_content_Iv, "field 'elseRelayContentTv'");
    view = finder.findRequiredView(source, R.id.activity_question_detail_else_replay_pay, "field 'elsePayTv'");
    target.elsePayTv = finder.castView(view, R.id.activity_question_detail_else_replay_pay, "field 'elsePayTv'");
    view = finder.findRequiredView(source, R.id.activity_question_detail_else_house_name, "field 'elseHouseNameTv'");
    target.elseHouseNameTv = finder.castView(view, R.id.activity_question_detail_else_house_name, "field 'elseHouseNameTv'");
    view = finder.findRequiredView(source, R.id.activity_question_detail_else_likeIv, "field 'elseLikeIv'");
    target.elseLikeIv = finder.castView(view, R.id.activity_question_detail_else_likeIv, "field 'elseLikeIv'");
    view = finder.findRequiredView(source, R.id.activity_question_detail_bottom_likeIv, "field 'bottomLikeIv'");
    target.bottomLikeIv = finder.castView(view, R.id.activity_question_detail_bottom_likeIv, "field 'bottomLikeIv'");
    view = finder.findRequiredView(source, R.id.activity_question_detail_else_likeTv, "field 'elseLikeTv'");
    target.elseLikeTv = finder.castView(view, R.id.activity_question_detail_else_likeTv, "field 'elseLikeTv'");
    view = finder.findRequiredView(source, R.id.activity_question_detail_else_zanIv, "field 'elseZanIv'");
    target.elseZanIv = finder.castView(view, R.id.activity_question_detail_else_zanIv, "field 'elseZanIv'");
    view = finder.findRequiredView(source, R.id.activity_question_detail_bottom_zanIv, "field 'bottomZanIv'");
    target.bottomZanIv = finder.castView(view, R.id.activity_question_detail_bottom_zanIv, "field 'bottomZanIv'");
    view = finder.findRequiredView(source, R.id.activity_question_detail_else_shangTv, "field 'elseShangTv'");
    target.elseShangTv = finder.castView(view, R.id.activity_question_detail_else_shangTv, "field 'elseShangTv'");
    view = finder.findRequiredView(source, R.id.activity_question_detail_else_zanTv, "field 'elseZanTv'");
    target.elseZanTv = finder.castView(view, R.id.activity_question_detail_else_zanTv, "field 'elseZanTv'");
    view = finder.findRequiredView(source, R.id.activity_question_detail_bottom_backIv, "field 'bottomBackIv'");
    target.bottomBackIv = finder.castView(view, R.id.activity_question_detail_bottom_backIv, "field 'bottomBackIv'");
    view = finder.findRequiredView(source, R.id.activity_question_detail_bottom_zanTv, "field 'bottomZanTv'");
    target.bottomZanTv = finder.castView(view, R.id.activity_question_detail_bottom_zanTv, "field 'bottomZanTv'");
    view = finder.findRequiredView(source, R.id.activity_question_detail_bottom_likeTv, "field 'bottomLikeTv'");
    target.bottomLikeTv = finder.castView(view, R.id.activity_question_detail_bottom_likeTv, "field 'bottomLikeTv'");
    view = finder.findRequiredView(source, R.id.activity_question_detail_followTv, "field 'followTv'");
    target.followTv = finder.castView(view, R.id.activity_question_detail_followTv, "field 'followTv'");
    // The share icon is the second and last view that gets a listener here. Like the avatar, it
    // forwards through a debounced listener, so a fast double tap opens one share dialog.
    view = finder.findRequiredView(source, R.id.activity_question_detail_bottom_shareIv, "field 'shareImageView' and method 'shareViewAction'");
    target.shareImageView = finder.castView(view, R.id.activity_question_detail_bottom_shareIv, "field 'shareImageView'");
    // The same DebouncingOnClickListener behaviour applies here. If initView ever set the activity
    // as this view's listener, that call would run after bind and replace this one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.shareViewAction(p0);
      }
    });
  }

  /**
   * Only the field references are cleared. The listeners installed in bind stay attached to their
   * views. The activity calls this from onDestroy, and its detail callback checks contentTv for
   * null to skip updating a closed screen.
   */
  @Override public void unbind(T target) {
    // Every field that bind assigned is cleared, in the same order as bind. A new bound field
    // needs a matching line here, or it keeps its view alive after unbinding.
    target.professorAvatarIv = null;
    target.professorNameTv = null;
    target.professorTitleTv = null;
    target.priceTv = null;
    target.contentTv = null;
    target.quizzerAvatarIv = null;
    target.replyContentTv = null;
    target.houseNameTv = null;
    target.replyDateTv = null;
    target.professorAvatarIv2 = null;
    target.professorNameTv2 = null;
    target.professorTitleTv2 = null;
    target.dashangBtn = null;
    target.elseMore = null;
    target.elseContentTv = null;
    target.elseName = null;
    target.elseIcon = null;
    target.elseMarkIv = null;
    target.elseTitle = null;
    target.elseLayoutBottom = null;
    target.elseRelayContentTv = null;
    target.elsePayTv = null;
    target.elseHouseNameTv = null;
    target.elseLikeIv = null;
    target.bottomLikeIv = null;
    target.elseLikeTv = null;
    target.elseZanIv = null;
    target.bottomZanIv = null;
    target.elseShangTv = null;
    target.elseZanTv = null;
    target.bottomBackIv = null;
    target.bottomZanTv = null;
    target.bottomLikeTv = null;
    target.followTv = null;
    target.shareImageView = null;
  }
}
