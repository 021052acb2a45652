/*
 * Binds message rows with sender name, content, avatar and an unread dot; a null item sets
 * nothing, so the recycled row keeps its previous contents.
 */
package com.quanonor.fangping.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quanonor.fangping.R;
import com.quanonor.fangping.bean.MyMessageBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MyMessageAdapter extends CommonAdapter<MyMessageBean> {
    private Context context;
    public MyMessageAdapter(Context context, List<MyMessageBean> data, int layoutId) {
        super(context, data, layoutId);
        this.context= context;
    }

    @Override
    public void setConvertView(CommonViewHolder viewHolder, MyMessageBean myMessageBean) {
        if(myMessageBean!=null){
            ((TextView)viewHolder.getView(R.id.item_my_message_name)).setText(myMessageBean.getUsername());
            ((TextView)viewHolder.getView(R.id.item_my_message_content)).setText(myMessageBean.getContent());
            // The dot hides only when check is exactly "1"; INVISIBLE keeps its space, so the row
            // layout does not shift, and null or any other value shows the dot.
            viewHolder.getView(R.id.item_my_message_reddotIv).setVisibility(myMessageBean.getCheck()!=null&&myMessageBean.getCheck().equals("1")?View.INVISIBLE:View.VISIBLE);
            SimpleDraweeView draweeView= (SimpleDraweeView) viewHolder.getView(R.id.item_my_message_icon);
            draweeView.setImageURI(myMessageBean.getAvatar());
        }
    }
}
