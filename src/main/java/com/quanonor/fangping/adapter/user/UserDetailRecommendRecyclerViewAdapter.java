/*
 * Renders a list of FindRoomBean records as rows inflated from item_my_recommend, each showing an
 * image, name, grade, price, district and street, an opening-time label and at most three tags.
 * The adapter holds the very list object passed to its constructor, so later edits the caller
 * makes to that list appear after a notify call. The two public listener fields are read only in
 * onCreateViewHolder and copied into each ViewHolder, so they should be set before rows are
 * created; holders created earlier keep the value they received. Each holder forwards a tap or
 * long press to its listener with the row position.
 */
package com.quanonor.fangping.adapter.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanonor.fangping.R;
import com.quanonor.fangping.bean.FindRoomBean;
import com.quanonor.fangping.listener.IRecyclerViewItemClickListener;
import com.quanonor.fangping.listener.IRecyclerViewItemLongClickListener;
import com.quanonor.fangping.utils.TagViewUtil;
import com.quanonor.fangping.view.TagView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class UserDetailRecommendRecyclerViewAdapter extends RecyclerView.Adapter<UserDetailRecommendRecyclerViewAdapter.ViewHolder>
{

    private Context mContext;
    /**
     * The empty list from the initializer is always replaced by the constructor argument, so
     * passing null makes getItemCount throw.
     */
    private List<FindRoomBean> list = new ArrayList<>();

    public IRecyclerViewItemLongClickListener mOnItemLongClickListener = null;
    public IRecyclerViewItemClickListener mOnItemClickListener = null;

    public UserDetailRecommendRecyclerViewAdapter(Context context, List<FindRoomBean> list)
    {
        mContext = context;
        this.list = list;
    }

    @Override
    public UserDetailRecommendRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_my_recommend, parent, false);
        return new ViewHolder(v, mOnItemLongClickListener, mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(final UserDetailRecommendRecyclerViewAdapter.ViewHolder holder, final int position)
    {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        holder.itemView.setLayoutParams(layoutParams);

        FindRoomBean bean = list.get(position);

        // Child views are looked up with findViewById on every bind rather than cached in the
        // holder.
        SimpleDraweeView logoIv = (SimpleDraweeView) holder.itemView.findViewById(R.id.item_activity_my_recommend_logo);
        logoIv.setImageURI(bean.getImg());

        TextView nameTv = (TextView) holder.itemView.findViewById(R.id.item_activity_my_recommend_name);
        nameTv.setText(bean.getName());

        TextView gradeTv = (TextView) holder.itemView.findViewById(R.id.item_activity_my_recommend_grade);
        gradeTv.setText(bean.getGrade());

        TextView priceTv = (TextView) holder.itemView.findViewById(R.id.item_activity_my_recommend_price);
        priceTv.setText(bean.getPrice());

        TextView districtTv = (TextView) holder.itemView.findViewById(R.id.item_activity_my_recommend_district);
        // Java string concatenation turns a null district or street into the text null, so the row
        // would read e.g. "null - X".
        districtTv.setText(bean.getDistrict() + " - " + bean.getStreet());

        TextView kaipanTv = (TextView) holder.itemView.findViewById(R.id.item_activity_my_recommend_kaipan);
        kaipanTv.setText("开盘时间" + bean.getKaipan());

        // show at most the first three tags
        List<String> mList = new ArrayList<>();
        // The tag string is split on a literal pipe, since the backslashes escape the regex
        // alternation symbol, and each part is trimmed; i stops the loop after three parts, so "a|
        // b |c|d" yields a, b, c. getTag() must not be null, and an empty tag string still yields
        // one empty entry.
        int i = 0;
        for (String str : bean.getTag().split("\\|"))
        {
            mList.add(str.trim());
            i++;
            if (i >= 3)
            {
                break;
            }
        }
        TagView.Tag[] mTags = TagViewUtil.getTags(mList);
        // Only a non-null result from TagViewUtil.getTags is applied; otherwise the TagView is
        // left as it is.
        if (mTags != null)
        {
            TagView tagView = (TagView) holder.itemView.findViewById(R.id.item_activity_my_recommend_tagView);
            tagView.setTags(mTags, " ");
        }
    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener
    {

        private IRecyclerViewItemLongClickListener mItemLongClickListener = null;
        private IRecyclerViewItemClickListener mItemClickListener = null;

        public ViewHolder(View v, IRecyclerViewItemLongClickListener longClickListener, IRecyclerViewItemClickListener itemClickListener)
        {
            super(v);
            v.setOnClickListener(this);
            v.setOnLongClickListener(this);
            mItemLongClickListener = longClickListener;
            mItemClickListener = itemClickListener;
        }

        @Override
        public boolean onLongClick(View view)
        {
            if (mItemLongClickListener != null)
            {
                mItemLongClickListener.onItemLongClick(view, getPosition());
            }
            // Returning true consumes the long press, so Android does not also deliver onClick for
            // it, even when no listener is set.
            return true;
        }

        @Override
        public void onClick(View view)
        {
            if (mItemClickListener != null)
            {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the adapter has
                // pending changes, so the listener may receive -1.
                mItemClickListener.onItemClick(view, this.getAdapterPosition());
            }
        }
    }
}
