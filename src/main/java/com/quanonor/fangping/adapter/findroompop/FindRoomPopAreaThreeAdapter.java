/*
 * Binds each third-level area entry (a Child2 under an area's Child) to a row, writing its name
 * into the right text view. The text is orange when the entry is checked and black_33 otherwise,
 * and the check flag is read on each bind.
 */
package com.quanonor.fangping.adapter.findroompop;

import android.content.Context;
import android.widget.TextView;

import com.quanonor.fangping.R;
import com.quanonor.fangping.adapter.CommonAdapter;
import com.quanonor.fangping.adapter.CommonViewHolder;
import com.quanonor.fangping.bean.FindRoomPopBean;

import java.util.List;

public class FindRoomPopAreaThreeAdapter extends CommonAdapter<FindRoomPopBean.Area.Child.Child2>{

    /**
     * Used only to look up the two text colours during binding.
     */
    private Context context;

    public FindRoomPopAreaThreeAdapter(Context context, List<FindRoomPopBean.Area.Child.Child2> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
        this.context = context;
    }

    @Override
    public void setConvertView(CommonViewHolder viewHolder, FindRoomPopBean.Area.Child.Child2 item) {
        TextView rightTv = (TextView) viewHolder.getView(R.id.item_find_room_pop_rightTv);
        rightTv.setText(item.getName());
        // Both colours are always assigned, so a recycled row never shows the previous item's
        // highlight.
        rightTv.setTextColor(item.isCheck() ? context.getResources().getColor(R.color.orange) : context.getResources().getColor(R.color.black_33));
    }

}
