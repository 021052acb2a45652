/*
 * Looks up each view field of FPCommentdetailsActivity by resource id in the inflated layout,
 * casts it to the field's declared type and stores it on the activity. It also attaches click
 * listeners that call gotoUsrViewAction and shareViewAction. bind must run before any code touches
 * these fields, and the activity does this through ButterKnife.bind in onCreate. unbind nulls the
 * same fields again and runs from onDestroy. The late network callback in the activity relies on
 * that: a null contentTv means the screen is gone.
 */
package com.quanonor.fangping.activity.detail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanonor.fangping.R;

public class FPCommentdetailsActivity$$ViewBinder<T extends FPCommentdetailsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs through every required view in turn. source is the activity itself, and finder resolves
     * ids against its content view, so setContentView must already have been called.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. After each listener block it still holds the view
        // that was just bound.
        View view;
        // findRequiredView fails with this description in its message if the layout has no view
        // with the id. A missing id therefore stops binding at the first absent view instead of
        // leaving a null field behind.
        view = finder.findRequiredView(source, R.id.activity_comment_detail_professor_avatarIv, "field 'professorAvatarIv'");
        // castView casts to the field's declared type, here a SimpleDraweeView. If the layout
        // declares a different widget class for the id, binding fails at this point.
        target.professorAvatarIv = finder.castView(view, R.id.activity_comment_detail_professor_avatarIv, "field 'professorAvatarIv'");
        view = finder.findRequiredView(source, R.id.activity_comment_detail_professor_nameTv, "field 'professorNameTv'");
        target.professorNameTv = finder.castView(view, R.id.activity_comment_detail_professor_nameTv, "field 'professorNameTv'");
        view = finder.findRequiredView(source, R.id.activity_comment_detail_professor_titleTv, "field 'professorTitleTv'");
        target.professorTitleTv = finder.castView(view, R.id.activity_comment_detail_professor_titleTv, "field 'professorTitleTv'");
        view = finder.findRequiredView(source, R.id.activity_comment_detail_contentTv, "field 'contentTv'");
        target.contentTv = finder.castView(view, R.id.activity_comment_detail_contentTv, "field 'contentTv'");
        view = finder.findRequiredView(source, R.id.activity_comment_detail_house_nameTv, "field 'houseNameTv'");
        target.houseNameTv = finder.castView(view, R.id.activity_comment_detail_house_nameTv, "field 'houseNameTv'");
        view = finder.findRequiredView(source, R.id.activity_comment_detail_shangTv, "field 'shangTv'");
        target.shangTv = finder.castView(view, R.id.activity_comment_detail_shangTv, "field 'shangTv'");
        view = finder.findRequiredView(source, R.id.activity_comment_detail_dateTv, "field 'dateTv'");
        target.dateTv = finder.castView(view, R.id.activity_comment_detail_dateTv, "field 'dateTv'");
        // The description names both the field and the handler method because this view is bound
        // to a field and also gets a click listener.
        view = finder.findRequiredView(source, R.id.activity_comment_detail_professor_avatarIv2, "field 'avatarIv2' and method 'gotoUsrViewAction'");
        target.avatarIv2 = finder.castView(view, R.id.activity_comment_detail_professor_avatarIv2, "field 'avatarIv2'");
        // The debouncing listener drops a click that arrives while an earlier click is still being
        // dispatched. This keeps a double tap from opening the user page twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The handler reads target at click time, so it sees whatever commentdetailBean
                // holds then. It returns early if no detail has loaded yet.
                target.gotoUsrViewAction(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.activity_comment_detail_professor_nameTv2, "field 'professorNameTv2'");
        target.professorNameTv2 = finder.castView(view, R.id.activity_comment_detail_professor_nameTv2, "field 'professorNameTv2'");
        view = finder.findRequiredView(source, R.id.activity_comment_detail_professor_titleTv2, "field 'professorTitleTv2'");
        target.professorTitleTv2 = finder.castView(view, R.id.activity_comment_detail_professor_titleTv2, "field 'professorTitleTv2'");
        view = finder.findRequiredView(source, R.id.activity_comment_detail_else_iv, "field 'elseIv'");
        target.elseIv = finder.castView(view, R.id.activity_comment_detail_else_iv, "field 'elseIv'");
        view = finder.findRequiredView(source, R.id.activity_comment_detail_else_name, "field 'elseName'");
        target.elseName = finder.castView(view, R.id.activity_comment_detail_else_name, "field 'elseName'");
        view = finder.findRequiredView(source, R.id.activity_comment_detail_else_nameLayout, "field 'elseNameLayout'");
        target.elseNameLayout = finder.castView(view, R.id.activity_comment_detail_else_nameLayout, "field 'elseNameLayout'");
        view = finder.findRequiredView(source, R.id.activity_comment_detail_else_titleTv, "field 'elseTitleTv'");
        target.elseTitleTv = finder.castView(view, R.id.activity_comment_detail_else_titleTv, "field 'elseTitleTv'");
        // This id uses the item_activity_comment prefix instead of activity_comment_detail. It is
        // still required, so it must exist in the activity's own layout.
        view = finder.findRequiredView(source, R.id.item_activity_comment_mark_Iv, "field 'elseMarkIv'");
        target.elseMarkIv = finder.castView(view, R.id.item_activity_comment_mark_Iv, "field 'elseMarkIv'");
        view = finder.findRequiredView(source, R.id.activity_comment_detail_else_Layout, "field 'elseLayout'");
        target.elseLayout = finder.castView(view, R.id.activity_comment_detail_else_Layout, "field 'elseLayout'");
        view = finder.findRequiredView(source, R.id.activity_comment_detail_else_bottom, "field 'elseLayoutBottom'");
        target.elseLayoutBottom = finder.castView(view, R.id.activity_comment_detail_else_bottom, "field 'elseLayoutBottom'");
        view = finder.findRequiredView(source, R.id.activity_comment_detail_else_contentTv, "field 'elseContentTv'");
        target.elseContentTv = finder.castView(view, R.id.activity_comment_detail_else_contentTv, "field 'elseContentTv'");
        view = finder.findRequiredView(source, R.id.activity_comment_detail_else_shangIv, "field 'elseShangIv'");
        target.elseShangIv = finder.castView(view, R.id.activity_comment_detail_else_shangIv, "field 'elseShangIv'");
        view = finder.findRequiredView(source, R.id.activity_comment_detail_else_shangTv, "field 'elseShangTv'");
        target.elseShangTv = finder.castView(view, R.id.activity_comment_detail_else_shangTv, "field 'elseShangTv'");
        view = finder.findRequiredView(source, R.id.activity_comment_detail_else_likeIv, "field 'elseLikeIv'");
        target.elseLikeIv = finder.castView(view, R.id.activity_comment_detail_else_likeIv, "field 'elseLikeIv'");
        view = finder.findRequiredView(source, R.id.activity_comment_detail_else_likeTv, "field 'elseLikeTv'");
        target.elseLikeTv = finder.castView(view, R.id.activity_comment_detail_else_likeTv, "field 'elseLikeTv'");
        view = finder.findRequiredView(source, R.id.activity_comment_detail_else_zanIv, "field 'elseZanIv'");
        target.elseZanIv = finder.castView(view, R.id.activity_comment_detail_else_zanIv, "field 'elseZanIv'");
        view = finder.findRequiredView(source, R.id.activity_comment_detail_else_zanTv, "field 'elseZanTv'");
        target.elseZanTv = finder.castView(view, R.id.activity_comment_detail_else_zanTv, "field 'elseZanTv'");
        view = finder.findRequiredView(source, R.id.activity_comment_detail_bottom_backIv, "field 'bottomBackIv'");
        target.bottomBackIv = finder.castView(view, R.id.activity_comment_detail_bottom_backIv, "field 'bottomBackIv'");
        view = finder.findRequiredView(source, R.id.activity_comment_detail_bottom_zanTv, "field 'bottomZanTv'");
        target.bottomZanTv = finder.castView(view, R.id.activity_comment_detail_bottom_zanTv, "field 'bottomZanTv'");
        view = finder.findRequiredView(source, R.id.activity_comment_detail_bottom_likeTv, "field 'bottomLikeTv'");
        target.bottomLikeTv = finder.castView(view, R.id.activity_comment_detail_bottom_likeTv, "field 'bottomLikeTv'");
        // The RecyclerView is only bound here. The activity later gives it a horizontal layout
        // manager and the image adapter in initView.
        view = finder.findRequiredView(source, R.id.activity_comment_detail_recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.activity_comment_detail_recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.activity_comment_detail_bottom_likeIv, "field 'bottomLikeIv'");
        target.bottomLikeIv = finder.castView(view, R.id.activity_comment_detail_bottom_likeIv, "field 'bottomLikeIv'");
        view = finder.findRequiredView(source, R.id.activity_comment_detail_bottom_zanIv, "field 'bottomZanIv'");
        target.bottomZanIv = finder.castView(view, R.id.activity_comment_detail_bottom_zanIv, "field 'bottomZanIv'");
        view = finder.findRequiredView(source, R.id.activity_comment_detail_followTv, "field 'followTv'");
        target.followTv = finder.castView(view, R.id.activity_comment_detail_followTv, "field 'followTv'");
        view = finder.findRequiredView(source, R.id.activity_comment_detail_dashangBtn, "field 'dashangBtn'");
        target.dashangBtn = finder.castView(view, R.id.activity_comment_detail_dashangBtn, "field 'dashangBtn'");
        view = finder.findRequiredView(source, R.id.activity_comment_else_more, "field 'elseMore'");
        target.elseMore = finder.castView(view, R.id.activity_comment_else_more, "field 'elseMore'");
        // The share icon is the second view that gets both a field and a debounced listener. In
        // the activity it is not also registered with setOnClickListener(this), so this is its
        // only click handler.
        view = finder.findRequiredView(source, R.id.activity_comment_detail_bottom_shareIv, "field 'shareImageView' and method 'shareViewAction'");
        target.shareImageView = finder.castView(view, R.id.activity_comment_detail_bottom_shareIv, "field 'shareImageView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Forwards to shareViewAction, which opens the share UI with no check on whether
                // data has loaded.
                target.shareViewAction(p0);
            }
        });
    }

    /**
     * Clears every field that bind set, including the two views that have click listeners. The
     * listeners themselves are not removed here.
     */
    @Override
    public void unbind(T target) {
        // After these assignments, any code in the activity that uses a view field without a null
        // check would throw. The response callback guards against this by testing contentTv first.
        target.professorAvatarIv = null;
        target.professorNameTv = null;
        target.professorTitleTv = null;
        target.contentTv = null;
        target.houseNameTv = null;
        target.shangTv = null;
        target.dateTv = null;
        target.avatarIv2 = null;
        target.professorNameTv2 = null;
        target.professorTitleTv2 = null;
        target.elseIv = null;
        target.elseName = null;
        target.elseNameLayout = null;
        target.elseTitleTv = null;
        target.elseMarkIv = null;
        target.elseLayout = null;
        target.elseLayoutBottom = null;
        target.elseContentTv = null;
        target.elseShangIv = null;
        target.elseShangTv = null;
        target.elseLikeIv = null;
        target.elseLikeTv = null;
        target.elseZanIv = null;
        target.elseZanTv = null;
        target.bottomBackIv = null;
        target.bottomZanTv = null;
        target.bottomLikeTv = null;
        target.recyclerView = null;
        target.bottomLikeIv = null;
        target.bottomZanIv = null;
        target.followTv = null;
        target.dashangBtn = null;
        target.elseMore = null;
        // shareImageView is the last field bind assigns, and it is cleared last as well.
        target.shareImageView = null;
    }
}
