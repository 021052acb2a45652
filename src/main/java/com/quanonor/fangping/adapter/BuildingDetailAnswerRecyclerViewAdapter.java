/*
 * Lists answered questions in a RecyclerView. Each row shows the question, the professor's name,
 * title and avatar, the reply, the house name with a leading "#", and three counters. Tapping the
 * reply opens the question screen for the item's id. The reward, like and zan icons pass their
 * action, with the toggled state, to the ILikeZanListener. The adapter never changes the counts or
 * the list itself. The ViewHolder caches no views, so every bind looks each view up with
 * findViewById.
 */
package com.quanonor.fangping.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanonor.fangping.R;
import com.quanonor.fangping.activity.detail.FPQuestionsActivity;
import com.quanonor.fangping.bean.AllListBean;
import com.quanonor.fangping.listener.ILikeZanListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class BuildingDetailAnswerRecyclerViewAdapter extends
        RecyclerView.Adapter<BuildingDetailAnswerRecyclerViewAdapter.ViewHolder> {

    private Context mContext;
    /**
     * This holds the caller's list object. Any change the caller makes to it must be followed by
     * the matching notify call.
     */
    private List<AllListBean> list = new ArrayList<>();
    /**
     * May be null; each icon's click handler checks it before calling it.
     */
    private ILikeZanListener listener;

    public BuildingDetailAnswerRecyclerViewAdapter(Context mContext, List<AllListBean> list, ILikeZanListener listener) {
        this.mContext = mContext;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching the view to RecyclerView.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_all_newask, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        holder.itemView.setLayoutParams(layoutParams);
        final AllListBean bean = list.get(position);
        ((TextView) holder.itemView.findViewById(R.id.item_all_newask_content)).setText(bean.getContent());
        ((TextView) holder.itemView.findViewById(R.id.item_fragment_all_newask_name)).setText(bean.getProfessor_name());
        ((TextView) holder.itemView.findViewById(R.id.item_fragment_all_newask_professor_title)).setText(bean.getProfessor_title());
        ((TextView) holder.itemView.findViewById(R.id.item_fragment_all_newask_reply_content)).setText(bean.getReply_content());
        ((TextView) holder.itemView.findViewById(R.id.item_fragment_all_newask_house_name)).setText("#" + bean.getHouse_name());
        ((TextView) holder.itemView.findViewById(R.id.item_fragment_all_newask_shang)).setText(bean.getShang());
        ((TextView) holder.itemView.findViewById(R.id.item_fragment_all_newask_like)).setText(bean.getLike());
        ((TextView) holder.itemView.findViewById(R.id.item_fragment_all_newask_zan)).setText(bean.getZan());

        // The mark image is shown only for role "3" or "4". The null check comes first so that
        // equals is never called on null. INVISIBLE, not GONE, keeps the image's space, so the row
        // layout stays the same either way.
        if (bean.getProfessor_role() != null && (bean.getProfessor_role().equals("3") || bean.getProfessor_role().equals("4")))
            ((ImageView)holder. itemView.findViewById(R.id.item_fragment_ask_room_mark_Iv)).setVisibility(View.VISIBLE);
        else
            ((ImageView) holder.itemView.findViewById(R.id.item_fragment_ask_room_mark_Iv)).setVisibility(View.INVISIBLE);

        SimpleDraweeView iconIv = (SimpleDraweeView) holder.itemView.findViewById(R.id.item_fragment_all_newask_icon);
        iconIv.setImageURI(bean.getProfessor_avatar());
        TextView replyContentTv = ((TextView) holder.itemView.findViewById(R.id.item_fragment_all_newask_reply_content));
        TextView fufei =(TextView) holder.itemView. findViewById(R.id.item_fragment_ask_room_professor_replay_pay);
        // The badge is reset to GONE on every bind so that a reused row does not keep it from an
        // earlier item. Only check_type "2" shows the badge, and it also picks the other
        // background for the reply.
        fufei.setVisibility(View.GONE);
        if (bean.getCheck_type() != null && bean.getCheck_type().equals("2")) {
            fufei.setVisibility(View.VISIBLE);
            replyContentTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.toutoukan));
        } else {
            replyContentTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.duihuakuang2));
        }
        holder.itemView.findViewById(R.id.item_fragment_all_newask_reply_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(FPQuestionsActivity.newIntent(mContext, bean.getId()));
            }
        });


        final ImageView shangIv = (ImageView)holder. itemView.findViewById(R.id.item_fragment_all_newask_shangIv);
        final ImageView likeIv = (ImageView) holder.itemView.findViewById(R.id.item_fragment_all_newask_likeIv);
        final ImageView zanIv = (ImageView) holder.itemView.findViewById(R.id.item_fragment_all_newask_zanIv);
        shangIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // All three listener calls from this adapter pass "1" as their first argument.
                    listener.onShang("1", bean.getId());
                }
            }
        });
        likeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Toggles the current state. "1" sends "2", and anything else, null included,
                    // sends "1". "1".equals(...) avoids a NullPointerException when is_like is
                    // null.
                    String is_like = "1".equals(bean.getIs_like()) ? "2" : "1";
                    listener.onLike("1", is_like, bean.getId());
                }
            }
        });
        zanIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Same toggle rule as for like: an is_zan of "1" sends "2", any other value
                    // sends "1".
                    String is_zan = "1".equals(bean.getIs_zan()) ? "2" : "1";
                    listener.onZan("1", is_zan, bean.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds only the item view; onBindViewHolder does all the view lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
