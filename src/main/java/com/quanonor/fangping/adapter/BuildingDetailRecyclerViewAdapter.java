/*
 * Shows a building's brokers in a RecyclerView. Each row inflates item_building_broker, and its
 * ViewHolder finds the avatar, name and title views once, so binding only has to set them.
 */
package com.quanonor.fangping.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanonor.fangping.R;
import com.quanonor.fangping.bean.HouseDetailBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Brokers of a building, one avatar with name and title each, in a horizontal strip.
 */
public class BuildingDetailRecyclerViewAdapter extends RecyclerView.Adapter<BuildingDetailRecyclerViewAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private List<HouseDetailBean.Broker> list;

    /**
     * The list is kept as given; the caller changes it and notifies the adapter.
     */
    public BuildingDetailRecyclerViewAdapter(Context context, List<HouseDetailBean.Broker> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_building_broker, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HouseDetailBean.Broker broker = list.get(position);
        // A null avatar is replaced with an empty string before it reaches the image view.
        holder.avatarIv.setImageURI(broker.getAvatar() == null ? "" : broker.getAvatar());
        holder.nameTv.setText(broker.getUsername());
        holder.titleTv.setText(broker.getTitle());
    }

    @Override
    public int getItemCount() {
        // The count is read straight from the list, so the list must not be null.
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatarIv;
        TextView nameTv;
        TextView titleTv;

        public ViewHolder(View itemView) {
            super(itemView);
            avatarIv = (SimpleDraweeView) itemView.findViewById(R.id.item_building_broker_avatar);
            nameTv = (TextView) itemView.findViewById(R.id.item_building_broker_name);
            titleTv = (TextView) itemView.findViewById(R.id.item_building_broker_title);
        }
    }
}
