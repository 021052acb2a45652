/*
 * Backs a RecyclerView of a user's answers. Each row is inflated from item_my_answer and shows the
 * question content, price, reply text and date, like and zan counts and both avatars from an
 * AllListBean. Row taps and long taps go, with the position, to the public listener fields.
 * onCreateViewHolder hands these fields to each new ViewHolder, so they must be set before the
 * first rows are created. Tapping the reply text calls the ILikeZanListener's onPayViewAction with
 * that row's bean, and check_type "2" switches the reply to the paid style.
 */
package com.quanonor.fangping.adapter.user;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanonor.fangping.R;
import com.quanonor.fangping.bean.AllListBean;
import com.quanonor.fangping.listener.ILikeZanListener;
import com.quanonor.fangping.listener.IRecyclerViewItemClickListener;
import com.quanonor.fangping.listener.IRecyclerViewItemLongClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class UserDetailAnswerRecyclerViewAdapter extends RecyclerView.Adapter<UserDetailAnswerRecyclerViewAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The constructor replaces this with the caller's list itself, not a copy, so later changes to
     * that list show in getItemCount and in binds. A null list makes getItemCount throw.
     */
    private List<AllListBean> list = new ArrayList<>();

    /**
     * Read only when a ViewHolder is created. Holders made before these fields are assigned keep
     * null and ignore taps.
     */
    public IRecyclerViewItemClickListener mOnItemClickListener = null;
    public IRecyclerViewItemLongClickListener mOnItemLongClickListener = null;
    /**
     * Optional; when null, reply taps do nothing.
     */
    private ILikeZanListener listener;

    public UserDetailAnswerRecyclerViewAdapter(Context context, List<AllListBean> list, ILikeZanListener listener) {
        mContext = context;
        this.list = list;
        this.listener = listener;
    }

    /**
     * The constructor attaches the long-click and click handlers to the item view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private IRecyclerViewItemLongClickListener mItemClickLongListener = null;
        private IRecyclerViewItemClickListener mItemClickListener = null;

        public ViewHolder(View itemView, IRecyclerViewItemLongClickListener itemClickLongListener, IRecyclerViewItemClickListener itemClickListener) {
            super(itemView);
            itemView.setOnLongClickListener(this);
            itemView.setOnClickListener(this);
            mItemClickLongListener = itemClickLongListener;
            mItemClickListener = itemClickListener;
        }

        /**
         * Returns true, which consumes the long press so the ordinary click does not also fire.
         * The position here comes from getPosition, while onClick uses getAdapterPosition.
         */
        @Override
        public boolean onLongClick(View view) {
            if (mItemClickLongListener != null) {
                mItemClickLongListener.onItemLongClick(view, getPosition());
            }
            return true;
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while adapter changes
            // are pending, and that value is passed on unchanged.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_answer, parent, false);
        ViewHolder viewHolder = new ViewHolder(view, mOnItemLongClickListener, mOnItemClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Setting the row's own layout params back on it leaves them as they were; setLayoutParams
        // only requests a new layout.
        ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
        viewHolder.itemView.setLayoutParams(layoutParams);
        // Views are looked up with findViewById on every bind rather than cached in the holder.
        // The price gets a fixed prefix character, so a price of "20" shows as that character
        // followed by 20.
        final AllListBean bean = list.get(position);
        ((TextView) viewHolder.itemView.findViewById(R.id.item_fragment_myanswer_contentTv)).setText(bean.getContent());
        ((TextView) viewHolder.itemView.findViewById(R.id.item_fragment_myanswer_priceTv)).setText("\uffe5" + bean.getPrice());
        ((TextView) viewHolder.itemView.findViewById(R.id.item_fragment_myanswer_reply_contentTv)).setText(bean.getReply_content());
        ((TextView) viewHolder.itemView.findViewById(R.id.item_fragment_myanswer_reply_dateTv)).setText(bean.getReply_date());
        ((TextView) viewHolder.itemView.findViewById(R.id.item_fragment_myanswer_likeTv)).setText(bean.getLike());
        ((TextView) viewHolder.itemView.findViewById(R.id.item_fragment_myanswer_zanTv)).setText(bean.getZan());
        // Both avatars are loaded by Fresco from the URI strings in the bean.
        SimpleDraweeView myIcon = (SimpleDraweeView) viewHolder.itemView.findViewById(R.id.item_fragment_myanswer_quizzer_avatarIv);
        myIcon.setImageURI(bean.getQuizzer_avatar());
        SimpleDraweeView professorIcon = (SimpleDraweeView) viewHolder.itemView.findViewById(R.id.item_fragment_myanswer_professor_avatarIv);
        professorIcon.setImageURI(bean.getProfessor_avatar());
        TextView professorReplyContentTv = (TextView) viewHolder.itemView.findViewById(R.id.item_fragment_myanswer_reply_contentTv);
        // The reply listener is attached again on each bind, so it captures the bean of the row
        // being bound.
        professorReplyContentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPayViewAction(bean);
                }
            }
        });
        // The paid marker is hidden first and shown again only for check_type "2", which also
        // gives the reply the toutoukan background. Any other value, null included, uses
        // duihuakuang2. Both cases set a background, so no style carries over from an earlier
        // bind.
        TextView fufei = (TextView) viewHolder.itemView.findViewById(R.id.item_fragment_ask_room_professor_replay_pay);
        fufei.setVisibility(View.GONE);
        if (bean.getCheck_type() != null && bean.getCheck_type().equals("2")) {
            fufei.setVisibility(View.VISIBLE);
            professorReplyContentTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.toutoukan));
        } else {
            professorReplyContentTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.duihuakuang2));
        }

    }

    @Override
    public int getItemCount() {
        // The row count is the size of the caller's list at the moment of the call.
        return list.size();
    }
}
