/*
 * Renders each extra-filter group as a row holding its name and a grid of option chips, four per
 * line, built by hand inside a container LinearLayout. Chips are rebuilt from the group's child
 * list on every bind and styled by each child's check flag. A tap on a chip reports the group id
 * and the chip id to the listener given at construction; the adapter does not change any check
 * flag itself.
 */
package com.quanonor.fangping.adapter.findroompop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanonor.fangping.R;
import com.quanonor.fangping.adapter.CommonAdapter;
import com.quanonor.fangping.adapter.CommonViewHolder;
import com.quanonor.fangping.bean.FindRoomPopBean;

import java.util.List;

public class FindRoomPopExtraAdapter extends CommonAdapter<FindRoomPopBean.Extra>{

    /**
     * Receives the id of the tapped option's group and the id of the option itself.
     */
    public interface OnPopExtraItemClickListener{
        void onClick(String parentId, String childId);
    }

    /**
     * May be null, in which case chip taps do nothing.
     */
    private OnPopExtraItemClickListener clickListener;

    private Context context;

    public FindRoomPopExtraAdapter(Context context, List<FindRoomPopBean.Extra> mDatas, int layoutId, OnPopExtraItemClickListener clickListener) {
        super(context, mDatas, layoutId);
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public void setConvertView(CommonViewHolder viewHolder, FindRoomPopBean.Extra item) {
        TextView extraTv = (TextView) viewHolder.getView(R.id.item_find_room_pop_extraTv);
        extraTv.setText(item.getName());

        LinearLayout container = (LinearLayout) viewHolder.getView(R.id.item_find_room_pop_extra_container);
        // Clears chips from an earlier bind, since the container may belong to a recycled row.
        container.removeAllViews();
        int MAX_COUNT = 4;//最大列数
        List<FindRoomPopBean.Extra.Child> list = item.getChild();
        int outCount;//行数
        // Row count is the child count divided by four, rounded up: 8 children give 2 rows, 9 give
        // 3, and an empty list gives none.
        if(list.size()%MAX_COUNT == 0){
            outCount = list.size()/MAX_COUNT;
        }else{
            outCount = list.size()/MAX_COUNT + 1;
        }

        // Captured so the click listener below can read the group id after this bind has finished.
        FindRoomPopBean.Extra mItem = item;
        for(int i=0;i<outCount;i++){
            LinearLayout horizontalLL = new LinearLayout(context);
            horizontalLL.setOrientation(LinearLayout.HORIZONTAL);
            horizontalLL.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            horizontalLL.removeAllViews();
            for(int j=0; j<MAX_COUNT; j++){
                // Position of this chip in the flat child list; with i = 1 and j = 2 it is 6.
                int index = i*MAX_COUNT+j;
                // Ends the last row early when it has fewer than four children, for example 9
                // children leave the third row with one chip.
                if(index >= list.size()){
                    break;
                }

                FindRoomPopBean.Extra.Child bean = list.get(index);
                // Each chip is a fresh view from the chip layout, so nothing is recycled between
                // binds.
                View view = View.inflate(context, R.layout.item_find_room_pop_extra_child, null);
                TextView tv = (TextView) view.findViewById(R.id.item_find_room_pop_extra_childTv);
                tv.setText(bean.getName());
                tv.setTextColor(bean.isCheck() ? context.getResources().getColor(R.color.orange) : context.getResources().getColor(R.color.black_33));
                // Checked chips get the orange-edged gray background and orange text; unchecked
                // chips get the plain gray one.
                tv.setBackgroundResource(bean.isCheck() ? R.drawable.bg_edge_orange_gray : R.drawable.bg_gray);
                view.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        if(null != clickListener){
                            // Uses the ids held by the captured group and child beans.
                            clickListener.onClick(mItem.getId(), bean.getId());
                        }
                    }
                });
                horizontalLL.addView(view);
            }
            container.addView(horizontalLL);
        }

    }

}
