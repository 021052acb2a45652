/*
 * Binds a card row for two lists, all cards and "my" cards, chosen by the type string given to the
 * constructor. In the "my" list the buy button is hidden. Otherwise a tap starts PayActivity for a
 * result from the hosting MyCardActivity. The button label and colour come from whether the price
 * is "0" (free) and whether isown is 1 (already held).
 */
package com.quanonor.fangping.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.quanonor.fangping.R;
import com.quanonor.fangping.activity.PayActivity;
import com.quanonor.fangping.activity.my.MyCardActivity;
import com.quanonor.fangping.bean.AllCardBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 全部卡包
 */

public class AllcardAdapter extends CommonAdapter<AllCardBean.AllCardCardBean> {


    /**
     * Kept to start the pay screen. For any type other than "my" this must be a MyCardActivity,
     * because the click handler casts it.
     */
    private Context mContext;
    /**
     * "my" marks the user's own card list. Any other value, including null, shows the buy button.
     */
    private String type;

    public AllcardAdapter(Context context, List<AllCardBean.AllCardCardBean> datas, int itemLayoutId, String type) {
        super(context, datas, itemLayoutId);
        mContext = context;
        this.type = type;
    }


    @Override
    public void setConvertView(CommonViewHolder viewHolder, final AllCardBean.AllCardCardBean allCardCardBean) {
//        查询——全部列表
        ((TextView) viewHolder.getView(R.id.item_all_card_carMoney)).setText(allCardCardBean.getPrice());
        ((TextView) viewHolder.getView(R.id.item_all_card_carName)).setText(allCardCardBean.getName());
        ((TextView) viewHolder.getView(R.id.item_all_card_carNO)).setText(allCardCardBean.getDescription());

        SimpleDraweeView imageView = (SimpleDraweeView) viewHolder.getView(R.id.item_exist_counpon_icon);
        imageView.setImageURI(allCardCardBean.getImg());

        //      这个allcardAdapter是全部卡包  和我的卡包的一个集合   根据是不是我的卡包判断是否购买
        TextView goumai = (TextView) viewHolder.getView(R.id.item_all_card_carType);
        if ("my".equals(type)) {
            goumai.setVisibility(View.GONE);
        } else {
            goumai.setVisibility(View.VISIBLE);
            goumai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MyCardActivity) mContext).startActivityForResult(PayActivity.newIntent(mContext, "card", "", allCardCardBean.getId(), allCardCardBean.getPrice()), 2002);
                }
            });
        }

        // A price of exactly "0" is treated as free: it shows 领取, or 已领取 when owned. Any other
        // price shows 购买 or 已购买. Owned items get black text and the rest white, so price "0" with
        // isown 0 gives white "领取".
        if (allCardCardBean.getPrice() != null && allCardCardBean.getPrice().equals("0")) {
            if (1 == allCardCardBean.getIsown()) {
                goumai.setText("已领取");
                goumai.setTextColor(Color.BLACK);
            } else {
                goumai.setText("领取");
                goumai.setTextColor(Color.WHITE);
            }
        } else {
            if (1 == allCardCardBean.getIsown()) {
                goumai.setText("已购买");
                goumai.setTextColor(Color.BLACK);
            } else {
                goumai.setText("购买");
                goumai.setTextColor(Color.WHITE);
            }
        }
    }


}
