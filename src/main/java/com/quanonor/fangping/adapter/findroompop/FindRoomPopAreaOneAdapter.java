/*
 * Binds each top-level area entry of the find-room popup to a list row, showing its name in the
 * left text view. The row is coloured orange when the entry's check flag is set and black_33
 * otherwise, and the flag is read again on every bind.
 */
package com.quanonor.fangping.adapter.findroompop;

import android.content.Context;
import android.widget.TextView;

import com.quanonor.fangping.R;
import com.quanonor.fangping.adapter.CommonAdapter;
import com.quanonor.fangping.adapter.CommonViewHolder;
import com.quanonor.fangping.bean.FindRoomPopBean;

import java.util.List;

public class FindRoomPopAreaOneAdapter extends CommonAdapter<FindRoomPopBean.Area>{

    /**
     * Kept from the constructor only to resolve colour resources while rows are bound.
     */
    private Context context;

    public FindRoomPopAreaOneAdapter(Context context, List<FindRoomPopBean.Area> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
        this.context = context;
    }

    @Override
    public void setConvertView(CommonViewHolder viewHolder, FindRoomPopBean.Area item) {
        TextView leftTv = (TextView) viewHolder.getView(R.id.item_find_room_pop_leftTv);
        leftTv.setText(item.getName());
        // Colour is set on both branches because recycled row views keep whatever colour an
        // earlier item gave them.
        leftTv.setTextColor(item.isCheck() ? context.getResources().getColor(R.color.orange) : context.getResources().getColor(R.color.black_33));
    }

}
