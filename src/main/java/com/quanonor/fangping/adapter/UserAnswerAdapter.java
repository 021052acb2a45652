/*
 * Binds one row of the user's answers from an AllListBean. The question text, price, reply text
 * and date, and like and praise counts go into text views. The asker's and the expert's avatar
 * addresses go into two Fresco views. No listeners or visibility changes are set, so every row
 * shows the same views.
 */
package com.quanonor.fangping.adapter;

import android.content.Context;
import android.widget.TextView;

import com.quanonor.fangping.R;
import com.quanonor.fangping.bean.AllListBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 我的回答Item数据适配器
 */

public class UserAnswerAdapter extends CommonAdapter<AllListBean> {

    private Context context;
    public UserAnswerAdapter(Context context, List<AllListBean> mList, int itemLayoutRes) {
        super(context, mList, itemLayoutRes);
        this.context = context;
    }

    @Override
    public void setConvertView(CommonViewHolder viewHolder, AllListBean bean) {
        ((TextView)viewHolder.getView(R.id.item_fragment_myanswer_contentTv)).setText(bean.getContent());
        ((TextView)viewHolder.getView(R.id.item_fragment_myanswer_priceTv)).setText("￥"+bean.getPrice());
        ((TextView)viewHolder.getView(R.id.item_fragment_myanswer_reply_contentTv)).setText(bean.getReply_content());
        ((TextView)viewHolder.getView(R.id.item_fragment_myanswer_reply_dateTv)).setText(bean.getReply_date());
        ((TextView)viewHolder.getView(R.id.item_fragment_myanswer_likeTv)).setText(bean.getLike());
        ((TextView)viewHolder.getView(R.id.item_fragment_myanswer_zanTv)).setText(bean.getZan());

        // Two separate avatars are loaded per row, one for the person who asked and one for the
        // expert who replied; each gets its own address from the bean.
        SimpleDraweeView quizzer_avatarIv = (SimpleDraweeView) viewHolder.getView(R.id.item_fragment_myanswer_quizzer_avatarIv);
                        quizzer_avatarIv.setImageURI(bean.getQuizzer_avatar());
        SimpleDraweeView professor_avatarIv = (SimpleDraweeView) viewHolder.getView(R.id.item_fragment_myanswer_professor_avatarIv);
                        professor_avatarIv.setImageURI(bean.getProfessor_avatar());
    }

}
