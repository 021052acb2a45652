/*
 * Binds rows of a follow list, showing each user's name, info and avatar plus a follow button
 * whose label and icon depend on the list type given to the constructor. Taps on the button are
 * reported to the IFPConcerListener with the row's index in the adapter's data, and the listener
 * performs the follow change.
 */
package com.quanonor.fangping.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanonor.fangping.R;
import com.quanonor.fangping.bean.MyConcernBean;
import com.quanonor.fangping.listener.IFPConcerListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MyConcernAdapter extends CommonAdapter<MyConcernBean> {
    private String type;
    private Context mContext;
    private IFPConcerListener mListener;
    /**
     * The type string sets the mode for every row: either "myConcern" or any other value.
     */
    public MyConcernAdapter(Context context, List<MyConcernBean> data, int layoutId, String type, IFPConcerListener listener) {
        super(context, data, layoutId);
        mContext=context;
        mListener=listener;
        this.type=type;
    }

    @Override
    public void setConvertView(CommonViewHolder viewHolder, final MyConcernBean myConcernBean) {
        // The index comes from indexOf at tap time, so it follows the bean after list changes. It
        // is the first equal element, or -1 if the bean is no longer in the list; a null listener
        // makes the tap do nothing.
        viewHolder.getView(R.id.right_action_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onChangeConcerAction(data.indexOf(myConcernBean));
            }
        });
        ((TextView)viewHolder.getView(R.id.item_my_concern_name)).setText(myConcernBean.getUsername());
        ((TextView)viewHolder.getView(R.id.item_my_concern_content)).setText(myConcernBean.getInfo());
        SimpleDraweeView draweeView= (SimpleDraweeView) viewHolder.getView(R.id.item_my_concern_icon);
        draweeView.setImageURI(myConcernBean.getAvatar());
        // In "myConcern" mode every row shows unfollow with the following icon. Otherwise the
        // label reads mutual follow when is_follow is "1", and follow for null or any other value.
        if ("myConcern".equals(type)){
            ((TextView)viewHolder.getView(R.id.item_my_concern_followTv)).setText("取消关注");
            ((ImageView)viewHolder.getView(R.id.item_my_concern_followIv)).setBackgroundResource(R.drawable.following);
        }else {
            if (myConcernBean.getIs_follow()!=null&&myConcernBean.getIs_follow().equals("1")){
                ((TextView)viewHolder.getView(R.id.item_my_concern_followTv)).setText("互相关注");
            }else {
                ((TextView)viewHolder.getView(R.id.item_my_concern_followTv)).setText("关注");
            }
            ((ImageView)viewHolder.getView(R.id.item_my_concern_followIv)).setBackgroundResource(R.drawable.followme);
        }
    }
}
