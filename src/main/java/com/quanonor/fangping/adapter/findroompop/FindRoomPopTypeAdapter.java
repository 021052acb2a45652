/*
 * Binds each type entry of the find-room popup to a row in the right text view. The text is orange
 * when the entry is checked and plain black otherwise, unlike the other popup lists, which use
 * black_33.
 */
package com.quanonor.fangping.adapter.findroompop;

import android.content.Context;
import android.widget.TextView;

import com.quanonor.fangping.R;
import com.quanonor.fangping.adapter.CommonAdapter;
import com.quanonor.fangping.adapter.CommonViewHolder;
import com.quanonor.fangping.bean.FindRoomPopBean;

import java.util.List;

public class FindRoomPopTypeAdapter extends CommonAdapter<FindRoomPopBean.Type>{

    /**
     * Kept only to resolve colour resources during binding.
     */
    private Context context;

    public FindRoomPopTypeAdapter(Context context, List<FindRoomPopBean.Type> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
        this.context = context;
    }

    @Override
    public void setConvertView(CommonViewHolder viewHolder, FindRoomPopBean.Type item) {
        TextView rightTv = (TextView) viewHolder.getView(R.id.item_find_room_pop_rightTv);
        rightTv.setText(item.getName());
        // Colour is set in both cases so recycled rows lose any earlier orange highlight.
        rightTv.setTextColor(item.isCheck() ? context.getResources().getColor(R.color.orange) : context.getResources().getColor(R.color.black));
    }

}
