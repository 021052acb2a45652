/*
 * Fills one coupon row from an AllCardCouponBean: name, description, end date and an image loaded
 * by URI through a Fresco SimpleDraweeView.
 */
package com.quanonor.fangping.adapter;

import android.content.Context;
import android.widget.TextView;

import com.quanonor.fangping.R;
import com.quanonor.fangping.bean.AllCardBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 全部卡包
 */

public class AllcardCouponAdapter extends CommonAdapter<AllCardBean.AllCardCouponBean> {

    /**
     * Stored from the constructor alongside the copy passed to the superclass.
     */
    private Context context;

    public AllcardCouponAdapter(Context context, List<AllCardBean.AllCardCouponBean> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
        this.context = context;
    }


    @Override
    public void setConvertView(CommonViewHolder viewHolder, AllCardBean.AllCardCouponBean allCardCardBean) {
//        查询——全部列表

        ((TextView) viewHolder.getView(R.id.item_exist_counpon_name)).setText(allCardCardBean.getName());
        ((TextView) viewHolder.getView(R.id.item_exist_counpon_content)).setText(allCardCardBean.getDescription());
        ((TextView) viewHolder.getView(R.id.item_exist_counpon_time)).setText(allCardCardBean.getEnd_date());

        SimpleDraweeView imageView = (SimpleDraweeView) viewHolder.getView(R.id.item_exist_counpon_icon);
        imageView.setImageURI(allCardCardBean.getImg());


    }


}
