/*
 * Connects BeJudgerFragment's five annotated view fields to views in its inflated layout, and
 * later clears them. ButterKnife.bind calls bind from the fragment's onCreateView, and
 * ButterKnife.unbind calls unbind from its onDestroyView.
 */
package com.quanonor.fangping.fragment.authentication;

import android.view.View;

import butterknife.ButterKnife;

import com.quanonor.fangping.R;

public class BeJudgerFragment$$ViewBinder<T extends com.quanonor.fangping.fragment.authentication.BeJudgerFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup uses findRequiredView, so a layout that lacks one of these ids stops binding
     * with an error naming the field from the description string. castView then converts the view
     * to the field's declared type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fragment_bejugder_idEt, "field 'idEt'");
        target.idEt = finder.castView(view, R.id.fragment_bejugder_idEt, "field 'idEt'");
        view = finder.findRequiredView(source, R.id.fragment_bejugder_idLayout, "field 'idLayout'");
        target.idLayout = finder.castView(view, R.id.fragment_bejugder_idLayout, "field 'idLayout'");
        view = finder.findRequiredView(source, R.id.fragment_bejugder_idIv, "field 'idIv'");
        target.idIv = finder.castView(view, R.id.fragment_bejugder_idIv, "field 'idIv'");
        view = finder.findRequiredView(source, R.id.fragment_bejugder_imgContainer, "field 'imgContainer'");
        target.imgContainer = finder.castView(view, R.id.fragment_bejugder_imgContainer, "field 'imgContainer'");
        view = finder.findRequiredView(source, R.id.fragment_bejugder_commitBtn, "field 'commitBtn'");
        target.commitBtn = finder.castView(view, R.id.fragment_bejugder_commitBtn, "field 'commitBtn'");
    }

    /**
     * Nulling the fields lets the fragment drop its view references once its view is destroyed.
     */
    @Override public void unbind(T target) {
        target.idEt = null;
        target.idLayout = null;
        target.idIv = null;
        target.imgContainer = null;
        target.commitBtn = null;
    }
}
