/*
 * Backs a RecyclerView of a user's comments using the item_all_newask layout. Each row shows, from
 * a UserCommentBean, the professor's name, title and avatar, the comment text in the reply slot,
 * the house tag and the shang, like and zan counts. The question content view is hidden, the paid
 * marker is always hidden, and roles "3" and "4" show the mark image. Row taps and long taps go,
 * with the position, to the public listener fields, which are handed to each ViewHolder when it is
 * created. Tapping the comment text calls the ILikeZanListener's onPayViewAction with the row's
 * bean.
 */
package com.quanonor.fangping.adapter.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanonor.fangping.R;
import com.quanonor.fangping.bean.UserCommentBean;
import com.quanonor.fangping.listener.ILikeZanListener;
import com.quanonor.fangping.listener.IRecyclerViewItemClickListener;
import com.quanonor.fangping.listener.IRecyclerViewItemLongClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class UserDetailCommentRecyclerViewAdapter extends RecyclerView.Adapter<UserDetailCommentRecyclerViewAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The constructor replaces this with the caller's list reference. It must not be null, because
     * getItemCount reads its size.
     */
    private List<UserCommentBean> list = new ArrayList<>();
    /**
     * Passed to each ViewHolder when it is created, so assign these before the RecyclerView builds
     * its first rows; later assignments reach only holders created afterwards.
     */
    public IRecyclerViewItemClickListener mOnItemClickListener = null;
    public IRecyclerViewItemLongClickListener mOnItemLongClickListener = null;
    private ILikeZanListener listener;

    public UserDetailCommentRecyclerViewAdapter(Context context, List<UserCommentBean> list, ILikeZanListener listener) {
        mContext = context;
        this.list = list;
        this.listener = listener;
    }

    /**
     * Forwards taps and long taps on its own item view to the listeners it was built with. Either
     * listener may be null, in which case that gesture is ignored.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private IRecyclerViewItemLongClickListener longItemClickLongListener = null;
        private IRecyclerViewItemClickListener itemClickListener = null;

        public ViewHolder(View itemView, IRecyclerViewItemLongClickListener itemClickLongListener, IRecyclerViewItemClickListener itemClickListener) {
            super(itemView);
            itemView.setOnLongClickListener(this);
            itemView.setOnClickListener(this);
            longItemClickLongListener = itemClickLongListener;
            this.itemClickListener = itemClickListener;
        }

        @Override
        public void onClick(View view) {
            // The adapter position may be RecyclerView.NO_POSITION (-1) while changes are pending;
            // it is forwarded without a check.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, getAdapterPosition());
            }
        }

        /**
         * Always returns true, which consumes the long press so onClick does not follow it.
         */
        @Override
        public boolean onLongClick(View view) {
            if (longItemClickLongListener != null) {
                longItemClickLongListener.onItemLongClick(view, getPosition());
            }
            return true;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_all_newask, parent, false);
        ViewHolder viewHolder = new ViewHolder(view, mOnItemLongClickListener, mOnItemClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Setting the row's current layout params back on it changes nothing but requests a
        // layout.
        ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
        viewHolder.itemView.setLayoutParams(layoutParams);
        final UserCommentBean bean = list.get(position);
        ((TextView) viewHolder.itemView.findViewById(R.id.item_fragment_all_newask_name)).setText(bean.getProfessor_name());
        ((TextView) viewHolder.itemView.findViewById(R.id.item_fragment_all_newask_professor_title)).setText(bean.getProfessor_title());
        // The layout's question content view is hidden, so only the comment text, placed in the
        // reply view, shows. The house name gets a "#" prefix, so "Lakeside" becomes "#Lakeside".
        viewHolder.itemView.findViewById(R.id.item_all_newask_content).setVisibility(View.GONE);
        ((TextView) viewHolder.itemView.findViewById(R.id.item_fragment_all_newask_reply_content)).setText(bean.getContent());
        ((TextView) viewHolder.itemView.findViewById(R.id.item_fragment_all_newask_house_name)).setText("#" + bean.getHouse_name());
        ((TextView) viewHolder.itemView.findViewById(R.id.item_fragment_all_newask_shang)).setText(bean.getShang());
        ((TextView) viewHolder.itemView.findViewById(R.id.item_fragment_all_newask_like)).setText(bean.getLike());
        ((TextView) viewHolder.itemView.findViewById(R.id.item_fragment_all_newask_zan)).setText(bean.getZan());
        SimpleDraweeView myIcon = (SimpleDraweeView) viewHolder.itemView.findViewById(R.id.item_fragment_all_newask_icon);
        myIcon.setImageURI(bean.getProfessor_avatar());

        // Comments have no paid state here, so the marker is hidden on every bind.
        TextView fufei = (TextView) viewHolder.itemView.findViewById(R.id.item_fragment_ask_room_professor_replay_pay);
        fufei.setVisibility(View.GONE);
        // Roles "3" and "4" show the mark. Other roles, or a null role, make it INVISIBLE, which
        // keeps its space. Both branches set the visibility, so no mark from an earlier bind
        // remains.
        if (bean.getProfessor_role() != null
                && (bean.getProfessor_role().equals("3") || bean.getProfessor_role().equals("4"))) {
            viewHolder.itemView.findViewById(R.id.item_fragment_ask_room_mark_Iv).setVisibility(View.VISIBLE);
        } else {
            viewHolder.itemView.findViewById(R.id.item_fragment_ask_room_mark_Iv).setVisibility(View.INVISIBLE);
        }

        TextView professorReplyContentTv = (TextView) viewHolder.itemView.findViewById(R.id.item_fragment_all_newask_reply_content);
        // A new listener on each bind captures this row's bean; with a null ILikeZanListener the
        // tap does nothing.
        professorReplyContentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPayViewAction(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the caller's list size at each call.
        return list.size();
    }
}
