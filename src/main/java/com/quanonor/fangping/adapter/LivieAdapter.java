/*
 * Binds a list of live-stream entries into RecyclerView rows, showing each row's image, titles and
 * start time and switching between a live layout and a preview layout by the entry's type. Tapping
 * a row of type "1" sends a logged-out user to the login screen. A logged-in user instead gets a
 * loading animation while the app logs into its IM service, and the live screen opens from that
 * login callback. The list given to the constructor is stored as is and read on every bind and
 * count.
 */
package com.quanonor.fangping.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanonor.fangping.AppContext;
import com.quanonor.fangping.R;
import com.quanonor.fangping.activity.BaseActivity;
import com.quanonor.fangping.activity.live.LiveActivity;
import com.quanonor.fangping.activity.my.LoginActivity;
import com.quanonor.fangping.bean.LiveTopBean;
import com.quanonor.fangping.utils.SpUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class LivieAdapter extends RecyclerView.Adapter<LivieAdapter.ViewHolder> implements View.OnClickListener {
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private RecyclerView mRecyclerView;
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Row data read by both getItemCount and onBindViewHolder, so it must be the same list the
     * RecyclerView was last notified about.
     */
    private List<LiveTopBean.ListBean> beanList;

    /**
     * The context is also used to start activities and is cast to BaseActivity on click, so it
     * must be an activity of that type.
     */
    public LivieAdapter(Context context, List<LiveTopBean.ListBean> beanList) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext=context;
        this.beanList=beanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView without adding it; the RecyclerView adds the row itself.
        View itemView = inflater.inflate(R.layout.item_live_adapter, parent, false);
        return new ViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        holder.itemView.setLayoutParams(lp);
        // Views are looked up on every bind rather than held in the ViewHolder.
        final LiveTopBean.ListBean bean = beanList.get(position);
        SimpleDraweeView imgIv= ((SimpleDraweeView) holder.itemView.findViewById(R.id.item_fragment_live_top_imgIv));
        TextView sub_titleTv= ((TextView) holder.itemView.findViewById(R.id.item_fragment_live_top_sub_titleTv));
        TextView sub_title2Tv= ((TextView) holder.itemView.findViewById(R.id.item_fragment_live_top_sub_title2Tv));
        TextView start_timeTv= ((TextView) holder.itemView.findViewById(R.id.item_fragment_live_top_start_timeTv));
        TextView titleTv= ((TextView) holder.itemView.findViewById(R.id.item_fragment_live_top_titleTv));
        LinearLayout liveLayout= ((LinearLayout) holder.itemView.findViewById(R.id.item_fragment_live_top_liveLayout));
        LinearLayout preLayout= ((LinearLayout) holder.itemView.findViewById(R.id.item_fragment_live_top_preLayout));
        imgIv.setImageURI(bean.getImg());
        sub_titleTv.setText(bean.getSub_title());
        // Both subtitle views get the same text; the type branch below decides which one is
        // visible.
        sub_title2Tv.setText(bean.getSub_title());
        start_timeTv.setText(bean.getStart_time());
        titleTv.setText(bean.getTitle());
        // Type "1" shows the live layout with the upper subtitle, and type "2" shows the preview
        // layout with the start time and second subtitle. Any other type sets no visibility, so a
        // recycled row keeps whatever its previous binding chose.
        if ("1".equals(bean.getType())) {
            liveLayout.setVisibility(View.VISIBLE);
            preLayout.setVisibility(View.GONE);
            sub_titleTv.setVisibility(View.VISIBLE);
            start_timeTv.setVisibility(View.GONE);
            sub_title2Tv.setVisibility(View.GONE);
        }else if("2".equals(bean.getType())){
            liveLayout.setVisibility(View.GONE);
            preLayout.setVisibility(View.VISIBLE);
            sub_titleTv.setVisibility(View.GONE);
            start_timeTv.setVisibility(View.VISIBLE);
            sub_title2Tv.setVisibility(View.VISIBLE);
        }
        // The listener captures this position's bean, so each rebind replaces it with one for the
        // new entry; only rows of type "1" react to a tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(bean.getType())){
                    // The stored login flag is read at tap time, so a login made after binding
                    // takes effect without a rebind.
                    if (!SpUtil.getInstance(mContext).getUserIsLogined()) {
                        goLogin();
                    }else {
                        ((BaseActivity) mContext).startAnimation();
                        // The animation started above is stopped only inside this callback, just
                        // before LiveActivity is launched with the entry's live uid and android
                        // value.
                        AppContext.getInstance().getUserSigLoginIm(new AppContext.FPImLoginActionCallBack() {
                            @Override
                            public void onLoginSuccessed(boolean isLoginSuccessed) {
                                ((BaseActivity) mContext).stopAnimation();
                                mContext.startActivity(LiveActivity.newIntent(mContext, bean.getLive_uid(), bean.getAndroid(), false));
                            }
                        });
                    }
                }
            }
        });
    }
    /**
     * Opens LoginActivity without waiting for a result; after logging in, the user has to tap the
     * row again.
     */
    private void goLogin() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        mContext.startActivity(intent);
    }
    @Override
    public int getItemCount() {
        return beanList.size();
    }
    @Override
    public void onClick(View v) {
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
