/*
 * Binds one row of the user's comments from a UserCommentBean into the same view ids that
 * NewaskAdapter fills. It sets the expert's name, title and avatar, the house name with a leading
 * "#", and the reward, like and praise counts. The question text view is hidden, and the comment
 * itself takes the reply-text slot. No click listeners are attached, so the row is display only.
 */
package com.quanonor.fangping.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quanonor.fangping.R;
import com.quanonor.fangping.bean.UserCommentBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 我的评论Item数据适配器
 */

public class UserCommentAdapter extends CommonAdapter<UserCommentBean> {

    private Context context;
    public UserCommentAdapter(Context context, List<UserCommentBean> mList, int itemLayoutRes) {
        super(context, mList, itemLayoutRes);
        this.context = context;
    }

    @Override
    public void setConvertView(CommonViewHolder viewHolder, UserCommentBean bean) {
        ((TextView)viewHolder.getView(R.id.item_fragment_all_newask_name)).setText(bean.getProfessor_name());
        ((TextView)viewHolder.getView(R.id.item_fragment_all_newask_professor_title)).setText(bean.getProfessor_title());
        // Hidden on every bind, so a reused view never shows question text; the comment text goes
        // into the reply view on the next line instead.
        viewHolder.getView(R.id.item_all_newask_content).setVisibility(View.GONE);
        ((TextView)viewHolder.getView(R.id.item_fragment_all_newask_reply_content)).setText(bean.getContent());
        ((TextView)viewHolder.getView(R.id.item_fragment_all_newask_house_name)).setText("#"+bean.getHouse_name());
        ((TextView)viewHolder.getView(R.id.item_fragment_all_newask_shang)).setText(bean.getShang());
        ((TextView)viewHolder.getView(R.id.item_fragment_all_newask_like)).setText(bean.getLike());
        ((TextView)viewHolder.getView(R.id.item_fragment_all_newask_zan)).setText(bean.getZan());

        // The avatar shown is the expert's address from the bean, loaded into the same icon view
        // the question list uses.
        SimpleDraweeView iconIv = (SimpleDraweeView) viewHolder.getView(R.id.item_fragment_all_newask_icon);
        iconIv.setImageURI(bean.getProfessor_avatar());
    }

}
