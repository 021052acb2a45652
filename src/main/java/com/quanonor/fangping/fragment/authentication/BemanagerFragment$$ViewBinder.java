/*
 * Connects BemanagerFragment's eight annotated view fields (four text inputs, the ID photo and its
 * layout, the photo strip and the submit button) to views in its inflated layout, and later clears
 * them. ButterKnife.bind calls bind from onCreateView, and ButterKnife.unbind calls unbind from
 * onDestroyView.
 */
package com.quanonor.fangping.fragment.authentication;

import android.view.View;

import butterknife.ButterKnife;

import com.quanonor.fangping.R;

public class BemanagerFragment$$ViewBinder<T extends com.quanonor.fangping.fragment.authentication.BemanagerFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is fetched with findRequiredView, so a layout missing any of these ids stops
     * binding with an error naming the field from the description string. castView converts it to
     * the field's declared type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fragment_bemanager_idEt, "field 'idEt'");
        target.idEt = finder.castView(view, R.id.fragment_bemanager_idEt, "field 'idEt'");
        view = finder.findRequiredView(source, R.id.fragment_bemanager_cityEt, "field 'cityEt'");
        target.cityEt = finder.castView(view, R.id.fragment_bemanager_cityEt, "field 'cityEt'");
        view = finder.findRequiredView(source, R.id.fragment_bemanager_companyEt, "field 'companyEt'");
        target.companyEt = finder.castView(view, R.id.fragment_bemanager_companyEt, "field 'companyEt'");
        view = finder.findRequiredView(source, R.id.fragment_bemanager_telEt, "field 'telEt'");
        target.telEt = finder.castView(view, R.id.fragment_bemanager_telEt, "field 'telEt'");
        view = finder.findRequiredView(source, R.id.fragment_bemanager_idIv, "field 'idIv'");
        target.idIv = finder.castView(view, R.id.fragment_bemanager_idIv, "field 'idIv'");
        view = finder.findRequiredView(source, R.id.fragment_bemanager_idLayout, "field 'idLayout'");
        target.idLayout = finder.castView(view, R.id.fragment_bemanager_idLayout, "field 'idLayout'");
        view = finder.findRequiredView(source, R.id.fragment_bemanager_imgContainer, "field 'imgContainer'");
        target.imgContainer = finder.castView(view, R.id.fragment_bemanager_imgContainer, "field 'imgContainer'");
        view = finder.findRequiredView(source, R.id.fragment_bemanager_commitBtn, "field 'commitBtn'");
        target.commitBtn = finder.castView(view, R.id.fragment_bemanager_commitBtn, "field 'commitBtn'");
    }

    /**
     * Nulling every bound field lets the fragment release its views once its view is destroyed.
     */
    @Override public void unbind(T target) {
        target.idEt = null;
        target.cityEt = null;
        target.companyEt = null;
        target.telEt = null;
        target.idIv = null;
        target.idLayout = null;
        target.imgContainer = null;
        target.commitBtn = null;
    }
}
