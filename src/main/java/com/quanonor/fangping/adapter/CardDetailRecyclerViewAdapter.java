/*
 * Lists rooms in a RecyclerView. Each row binds the image, name, grade, price, "district -
 * street", the opening-time label and up to three tags taken from a pipe-separated tag string.
 * Tapping a row opens FPBuildingDetailActivity, with the room id passed as the "id" extra.
 */
package com.quanonor.fangping.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanonor.fangping.R;
import com.quanonor.fangping.activity.detail.FPBuildingDetailActivity;
import com.quanonor.fangping.bean.FindRoomBean;
import com.quanonor.fangping.utils.TagViewUtil;
import com.quanonor.fangping.view.TagView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间列表
 */
public class CardDetailRecyclerViewAdapter extends RecyclerView.Adapter<CardDetailRecyclerViewAdapter.ViewHolder> {

    private Context mContext;
    /**
     * This holds the caller's list object, which both binding and getItemCount read.
     */
    private List<FindRoomBean> list = new ArrayList<>();

    public CardDetailRecyclerViewAdapter(Context mContext, List<FindRoomBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        holder.itemView.setLayoutParams(layoutParams);
        final FindRoomBean bean = list.get(position);
        SimpleDraweeView logoIv = (SimpleDraweeView) holder.itemView.findViewById(R.id.item_activity_my_recommend_logo);
        logoIv.setImageURI(bean.getImg());
        ((TextView) holder.itemView.findViewById(R.id.item_activity_my_recommend_name)).setText(bean.getName());
        ((TextView) holder.itemView.findViewById(R.id.item_activity_my_recommend_grade)).setText(bean.getGrade());
        ((TextView) holder.itemView.findViewById(R.id.item_activity_my_recommend_price)).setText(bean.getPrice());
        ((TextView) holder.itemView.findViewById(R.id.item_activity_my_recommend_district)).setText(bean.getDistrict() + " - " + bean.getStreet());
        ((TextView) holder.itemView.findViewById(R.id.item_activity_my_recommend_kaipan)).setText("开盘时间" + bean.getKaipan());
        List<String> mList = new ArrayList<>();
        // A null tag string is treated as "". Splitting "" gives one empty element, so one blank
        // tag still reaches getTags.
        String str = bean.getTag() == null ? "" : bean.getTag();
        // The regex is "\\|" because a bare | means alternation in a regex. For example, "a |
        // b|c|d" splits into "a ", " b", "c" and "d". Trimming and the three-tag limit then give
        // "a", "b", "c".
        String[] tagArr = str.split("\\|");
        int i = 0;
        for (String s : tagArr) {
            mList.add(s.trim());
            i++;
            // The count stops the loop after the third tag, so any tags after that are dropped.
            if (i >= 3)
                break;
        }
        // setTags is called only when getTags returns a non-null array.
        TagView.Tag[] tags = TagViewUtil.getTags(mList);
        if (tags != null)
            ((TagView) holder.itemView.findViewById(R.id.item_activity_my_recommend_tagView)).setTags(tags, " ");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, FPBuildingDetailActivity.class);
                // The detail activity has to read the id under this same "id" key. The billboard
                // adapter builds its intent with FPBuildingDetailActivity.newIntent instead.
                intent.putExtra("id", bean.getId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_my_recommend, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
