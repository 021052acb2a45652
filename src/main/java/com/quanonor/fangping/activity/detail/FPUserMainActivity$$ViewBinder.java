/*
 * Wires the views of FPUserMainActivity's layout into its fields and clears them again. bind looks
 * up each id in the source through the Finder, which throws when a required view is absent, then
 * casts the view to the field's declared type. The tuijian button also gets a click listener that
 * calls tuijianViewAction. unbind nulls every field that bind assigned. The activity's
 * ButterKnife.bind and ButterKnife.unbind calls reach these two methods, in that order.
 */
package com.quanonor.fangping.activity.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanonor.fangping.R;

/**
 * Generic over T, so a subclass of the activity is bound with the same field list; the fields are
 * assigned directly, so they must not be private in the activity.
 */
public class FPUserMainActivity$$ViewBinder<T extends FPUserMainActivity> implements ButterKnife.ViewBinder<T> {
	@Override 
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One View local is reused for every lookup; the quoted description passed with each id is
		// the text the Finder puts in its error when the id is missing or the cast fails.
		View view;
		view = finder.findRequiredView(source, R.id.activity_user_detail_iconIv, "field 'iconIv'");
		// castView returns the type inferred from the field being assigned, so a layout view of
		// another class fails here rather than at its first use.
		target.iconIv = finder.castView(view, R.id.activity_user_detail_iconIv, "field 'iconIv'");
		view = finder.findRequiredView(source, R.id.activity_user_detail_nameTv, "field 'nameTv'");
		target.nameTv = finder.castView(view, R.id.activity_user_detail_nameTv, "field 'nameTv'");
		view = finder.findRequiredView(source, R.id.activity_user_detail_followTv, "field 'followTv'");
		target.followTv = finder.castView(view, R.id.activity_user_detail_followTv, "field 'followTv'");
		view = finder.findRequiredView(source, R.id.activity_user_detail_editTv, "field 'editTv'");
		target.editTv = finder.castView(view, R.id.activity_user_detail_editTv, "field 'editTv'");
		view = finder.findRequiredView(source, R.id.activity_user_detail_titleTv, "field 'titleTv'");
		target.titleTv = finder.castView(view, R.id.activity_user_detail_titleTv, "field 'titleTv'");
		view = finder.findRequiredView(source, R.id.activity_user_detail_infoTv, "field 'infoTv'");
		target.infoTv = finder.castView(view, R.id.activity_user_detail_infoTv, "field 'infoTv'");
		view = finder.findRequiredView(source, R.id.activity_user_detail_bkTv1, "field 'bkTv1'");
		target.bkTv1 = finder.castView(view, R.id.activity_user_detail_bkTv1, "field 'bkTv1'");
		view = finder.findRequiredView(source, R.id.activity_user_detail_bkTv2, "field 'bkTv2'");
		target.bkTv2 = finder.castView(view, R.id.activity_user_detail_bkTv2, "field 'bkTv2'");
		view = finder.findRequiredView(source, R.id.activity_user_detail_bkTv3, "field 'bkTv3'");
		target.bkTv3 = finder.castView(view, R.id.activity_user_detail_bkTv3, "field 'bkTv3'");
		view = finder.findRequiredView(source, R.id.activity_user_detail_answer_priceTv, "field 'answerPriceTv'");
		target.answerPriceTv = finder.castView(view, R.id.activity_user_detail_answer_priceTv, "field 'answerPriceTv'");
		view = finder.findRequiredView(source, R.id.activity_user_detail_im_priceTv, "field 'imPriceTv'");
		target.imPriceTv = finder.castView(view, R.id.activity_user_detail_im_priceTv, "field 'imPriceTv'");
		view = finder.findRequiredView(source, R.id.activity_user_detail_callLayout, "field 'callLayout'");
		target.callLayout = finder.castView(view, R.id.activity_user_detail_callLayout, "field 'callLayout'");
		view = finder.findRequiredView(source, R.id.activity_user_detail_tabContainer, "field 'tabContainer'");
		target.tabContainer = finder.castView(view, R.id.activity_user_detail_tabContainer, "field 'tabContainer'");
		view = finder.findRequiredView(source, R.id.activity_user_detail_recycler_view, "field 'recyclerView'");
		target.recyclerView = finder.castView(view, R.id.activity_user_detail_recycler_view, "field 'recyclerView'");
		view = finder.findRequiredView(source, R.id.activity_user_detail_askLayout, "field 'askLayout'");
		target.askLayout = finder.castView(view, R.id.activity_user_detail_askLayout, "field 'askLayout'");
		view = finder.findRequiredView(source, R.id.activity_user_detail_imLayout, "field 'imLayout'");
		target.imLayout = finder.castView(view, R.id.activity_user_detail_imLayout, "field 'imLayout'");
		view = finder.findRequiredView(source, R.id.activity_user_detail_bkLayout, "field 'bkLayout'");
		target.bkLayout = finder.castView(view, R.id.activity_user_detail_bkLayout, "field 'bkLayout'");

		// The description names both the field and the method because this single view serves two
		// bindings, and an error for it has to cover both.
		view = finder.findRequiredView(source, R.id.activity_user_detail_tuijian_button, "field 'tuijianButtton' and method 'tuijianViewAction'");
		target.tuijianButtton = finder.castView(view, R.id.activity_user_detail_tuijian_button, "field 'tuijianButtton'");
		// DebouncingOnClickListener drops clicks that follow each other in quick succession, so a
		// double tap starts the search screen only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.tuijianViewAction(p0);
			}
		});
	}

	/**
	 * Called from the activity's onDestroy. Afterwards the getTopData and getBottomData callbacks
	 * find nameTv or recyclerView null and use that to skip work on a closed screen.
	 */
	@Override public void unbind(T target) {
		target.iconIv = null;
		target.nameTv = null;
		target.followTv = null;
		target.editTv = null;
		target.titleTv = null;
		target.infoTv = null;
		target.bkTv1 = null;
		target.bkTv2 = null;
		target.bkTv3 = null;
		target.answerPriceTv = null;
		target.imPriceTv = null;
		target.callLayout = null;
		target.tabContainer = null;
		target.recyclerView = null;
		target.askLayout = null;
		target.imLayout = null;
		target.bkLayout = null;
		target.tuijianButtton = null;
	}
}
