/*
 * Fills one row of the manager ranking from a BillboardTopBean. It loads the logo, sets title and
 * intro, and parses intro2 as an integer score. The score drives both the progress bar and the cup
 * icon.
 */
package com.quanonor.fangping.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quanonor.fangping.R;
import com.quanonor.fangping.bean.BillboardBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * desc:   管家排行榜
 */
public class BillboardAdapter extends CommonAdapter<BillboardBean.BillboardTopBean> {

    private Context context;

    public BillboardAdapter(Context context, List<BillboardBean.BillboardTopBean> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
        this.context = context;
    }

    @Override
    public void setConvertView(CommonViewHolder viewHolder, BillboardBean.BillboardTopBean billboardTopBean) {

        SimpleDraweeView logoIv = ((SimpleDraweeView) viewHolder.getView(R.id.item_billboard_logo));
        logoIv.setImageURI(billboardTopBean.getImg());

        ((TextView) viewHolder.getView(R.id.item_billboard_title)).setText(billboardTopBean.getTitle());
        ((TextView) viewHolder.getView(R.id.item_billboard_intro)).setText(billboardTopBean.getIntro());

        // intro2 must be a decimal integer string. A null or non-numeric value throws
        // NumberFormatException during the bind.
        int progress = Integer.valueOf(billboardTopBean.getIntro2());
        ((ProgressBar) viewHolder.getView(R.id.item_billboard_progress)).setProgress(progress);

        // The cup is chosen by score: 90 and above gives cup_1, 80 to 89 gives cup_2, and anything
        // lower gives cup_3. For example, 85 fails the first test and passes the second, so it
        // shows cup_2.
        if (progress >= 90) {
            ((ImageView) viewHolder.getView(R.id.item_billboard_cup)).setImageResource(R.drawable.cup_1);
        } else if (progress >= 80) {
            ((ImageView) viewHolder.getView(R.id.item_billboard_cup)).setImageResource(R.drawable.cup_2);
        } else {
            ((ImageView) viewHolder.getView(R.id.item_billboard_cup)).setImageResource(R.drawable.cup_3);
        }
    }
}
