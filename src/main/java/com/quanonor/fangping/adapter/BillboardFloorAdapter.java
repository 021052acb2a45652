/*
 * Binds one billboard floor row in a CommonAdapter list. The floor's name and intro go into the
 * row's text views. Each of the floor's entries is inflated as its own child view and added to a
 * container inside the row, showing an image, title, intro and a 1-based rank. Tapping an entry
 * opens the building detail screen for that entry, or the login screen when no user id is stored.
 */
package com.quanonor.fangping.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanonor.fangping.R;
import com.quanonor.fangping.activity.detail.FPBuildingDetailActivity;
import com.quanonor.fangping.activity.my.LoginActivity;
import com.quanonor.fangping.bean.BillboardBean;
import com.quanonor.fangping.utils.SpUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class BillboardFloorAdapter  extends CommonAdapter<BillboardBean.BillboardFloorBean> {
    /**
     * Used to inflate the entry views and to start activities from the click handlers.
     */
    private Context context;

    public BillboardFloorAdapter(Context context, List<BillboardBean.BillboardFloorBean> data, int layoutId) {
        super(context, data, layoutId);
        this.context=context;
    }

    @Override
    public void setConvertView(CommonViewHolder viewHolder, BillboardBean.BillboardFloorBean bean) {
        ((TextView) viewHolder.getView(R.id.item_activity_billboard_floor_title)).setText(bean.getName());
        ((TextView) viewHolder.getView(R.id.item_activity_billboard_floor_intro)).setText(bean.getIntro());
        LinearLayout container = ((LinearLayout) viewHolder.getView(R.id.item_activity_billboard_floor_container));
        // Rows are reused, so any entry views left from the floor the row showed before are
        // removed first. Without this, entries would pile up on every bind.
        container.removeAllViews();
        if (bean.getData() != null) {
            //添加图片
            List<BillboardBean.BillboardFloorBean.Data> dataList = bean.getData();
            // The rank text is i + 1, so the first entry shows "1" and the third shows "3".
            for (int i = 0; i < dataList.size(); i++) {
                // Declared final so the anonymous click listener can read this entry's id when it
                // is tapped.
                final BillboardBean.BillboardFloorBean.Data data = dataList.get(i);
                View view = View.inflate(context, R.layout.item_bill_board_floor_img, null);
                SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.item_activity_billboard_img_iv);
                imageView.setImageURI(data.getImg());
                ((TextView) view.findViewById(R.id.item_activity_billboard_img_tv)).setText(data.getTitle());
                ((TextView) view.findViewById(R.id.item_activity_billboard_img_intro)).setText(data.getIntro());
                ((TextView) view.findViewById(R.id.item_activity_billboard_numTv)).setText(String.valueOf(i + 1));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The user id is read when the entry is tapped, not when the row is bound.
                        // A login that happens after binding therefore takes effect without a
                        // rebind.
                        String userId = SpUtil.getInstance(context).getUserIdFromLoal();
                        // TextUtils.isEmpty treats both null and "" as not logged in, and either
                        // case goes to the login screen.
                        if (TextUtils.isEmpty(userId)) {
                            context.startActivity(new Intent(context, LoginActivity.class));
                        } else {
                            context.startActivity(FPBuildingDetailActivity.newIntent(context, data.getId()));
                        }
                    }
                });
                container.addView(view);
            }
        }
    }
}
