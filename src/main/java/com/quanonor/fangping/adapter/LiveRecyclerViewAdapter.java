/*
 * Lists live items in a RecyclerView. Each row shows the online count, the like count and an
 * image, and the two overlay layouts are hidden for type "1". Tapping a row when not logged in
 * opens the login screen. Otherwise the tap starts the BaseActivity animation and requests an IM
 * login through AppContext. The login callback then stops the animation and opens LiveActivity.
 */
package com.quanonor.fangping.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanonor.fangping.AppContext;
import com.quanonor.fangping.R;
import com.quanonor.fangping.activity.BaseActivity;
import com.quanonor.fangping.activity.live.LiveActivity;
import com.quanonor.fangping.activity.my.LoginActivity;
import com.quanonor.fangping.bean.LiveBottomBean;
import com.quanonor.fangping.utils.SpUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class LiveRecyclerViewAdapter extends RecyclerView.Adapter<LiveRecyclerViewAdapter.ViewHolder> {

    private Context mContext;
    /**
     * This holds the caller's list object, which both binding and getItemCount read.
     */
    private List<LiveBottomBean> bottomBeanList = new ArrayList<>();

    public LiveRecyclerViewAdapter(Context mContext, List<LiveBottomBean> bottomBeanList) {
        this.mContext = mContext;
        this.bottomBeanList = bottomBeanList;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        holder.itemView.setLayoutParams(layoutParams);
        final LiveBottomBean bean = bottomBeanList.get(position);
        holder.onlineTv.setText(bean.getOnline());
        holder.likeTv.setText(bean.getLike());
        holder.imgIv.setImageURI(bean.getImg());
        // Type "1" hides both layouts with INVISIBLE, which keeps their space. Any other type,
        // null included, shows them. Visibility is set in both branches, so a reused row always
        // matches its current item.
        if (bean.getType() != null && "1".equals(bean.getType())) {
            holder.live_layout.setVisibility(View.INVISIBLE);
            holder.youhui_layout.setVisibility(View.INVISIBLE);
        } else {
            holder.live_layout.setVisibility(View.VISIBLE);
            holder.youhui_layout.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login state is read when the row is tapped, not when it is bound.
                if (!SpUtil.getInstance(mContext).getUserIsLogined()) {
                    goLogin();
                } else {
                    ((BaseActivity) mContext).startAnimation();
                    // LiveActivity is opened whenever onLoginSuccessed runs; the isOK value is not
                    // read.
                    AppContext.getInstance().getUserSigLoginIm(new AppContext.FPImLoginActionCallBack() {
                        @Override
                        public void onLoginSuccessed(boolean isOK) {
                            ((BaseActivity) mContext).stopAnimation();
                            // The LiveActivity intent gets the item's id and android field, and
                            // false as its last argument.
                            mContext.startActivity(LiveActivity.newIntent(mContext, bean.getId(), bean.getAndroid(), false));
                        }
                    });
                }
            }
        });
    }

    private void goLogin() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than mContext.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_bottom, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return bottomBeanList.size();
    }

    /**
     * Looks up the text, image and layout views once per holder, so binding only sets their
     * values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout;
        TextView onlineTv, likeTv;
        SimpleDraweeView imgIv;
        LinearLayout live_layout, youhui_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            onlineTv = (TextView) itemView.findViewById(R.id.item_live_bottom_onlineTv);
            likeTv = (TextView) itemView.findViewById(R.id.item_live_bottom_likeTv);
            imgIv = (SimpleDraweeView) itemView.findViewById(R.id.item_live_bottom_img);
            live_layout = (LinearLayout) itemView.findViewById(R.id.live_layout);
            youhui_layout = (LinearLayout) itemView.findViewById(R.id.youhui_layout);

        }
    }
}
