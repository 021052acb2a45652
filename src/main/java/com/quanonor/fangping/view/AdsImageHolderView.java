/*
 * Builds each page of an image banner as a Fresco image view that is scaled to fill the page and
 * cropped, then loads that page's URL into it.
 */
package com.quanonor.fangping.view;

import android.content.Context;
import android.view.View;

import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * One banner page: an image loaded from its URL.
 */
public class AdsImageHolderView implements Holder<String> {

    /**
     * This is set only in createView, so UpdateUI needs createView to have run on the same holder
     * first.
     */
    private SimpleDraweeView imageView;

    @Override
    public View createView(Context context) {
        imageView = new SimpleDraweeView(context);
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        imageView.setImageURI(data == null ? "" : data);
    }
}
