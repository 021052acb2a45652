/*
 * Binds one search-result comment row. It fills the professor's name, title and avatar, the house
 * tag and the counters from a FPSearchCommentBean, chooses which content views show from
 * mDataType, and wires the click handlers. Every handler first reads the locally stored user id
 * through SpUtil and opens LoginActivity when it is empty. Only a logged-in user goes on to the
 * comment detail, question, user page or building detail screen. mDataType decides both which
 * views show in setConvertView and which screen the content taps open, so the two must stay in
 * step.
 */
package com.quanonor.fangping.adapter.search;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quanonor.fangping.R;
import com.quanonor.fangping.activity.detail.FPBuildingDetailActivity;
import com.quanonor.fangping.activity.detail.FPCommentdetailsActivity;
import com.quanonor.fangping.activity.detail.FPQuestionsActivity;
import com.quanonor.fangping.activity.detail.FPUserMainActivity;
import com.quanonor.fangping.activity.my.LoginActivity;
import com.quanonor.fangping.adapter.CommonAdapter;
import com.quanonor.fangping.adapter.CommonViewHolder;
import com.quanonor.fangping.bean.FPSearchCommentBean;
import com.quanonor.fangping.utils.SpUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 评论列表的适配器
 */

public class FPSearchCommentAdapter extends CommonAdapter<FPSearchCommentBean> {
    //数据类型（问答或者论坛） 枚举 ask comment
    // Only assigned here, so with the shown code every row binds in "comment" mode.
    private String          mDataType = "comment";
    /**
     * Used only to load the reply backgrounds through ContextCompat in the ask branch.
     */
    private Context mContext;

    public FPSearchCommentAdapter(Context context, List<FPSearchCommentBean> data, int layoutId) {
        super(context, data, layoutId);
        mContext=context;
    }

    /**
     * Sets every visibility, background and listener on each call, in both branches of each
     * choice, so state left on the views by an earlier bind is overwritten.
     */
    @Override
    public void setConvertView(CommonViewHolder viewHolder, FPSearchCommentBean item) {
       final FPSearchCommentBean dataBean = item;
        // The word layout is forced visible on every bind; nothing in this adapter hides it.
        viewHolder.getView(R.id.item_fragment_ask_room_wordLayout).setVisibility(View.VISIBLE);
        // Texts and counters are filled only for a non-null bean. The house name gets a leading
        // "#", so "Lakeside" shows as "#Lakeside".
        if(dataBean!=null){
            ((TextView) viewHolder.getView(R.id.item_fragment_ask_room_contentTv)).setText(dataBean.getContent());
            ((TextView)viewHolder.getView(R.id.item_fragment_ask_room_name)).setText(dataBean.getProfessor_name());
            ((TextView)viewHolder.getView(R.id.item_fragment_ask_room_professor_titleTv)).setText(dataBean.getProfessor_title());
            ((TextView)viewHolder.getView(R.id.item_fragment_ask_room_house_nameTv)).setText("#" + dataBean.getHouse_name());
            // Roles "3" and "4" show the mark image. Any other role, or a null role, makes it
            // INVISIBLE, which keeps its space in the layout. For example, role "4" shows the mark
            // and role "0" hides it.
            if(dataBean.getProfessor_role()!=null
                    && (dataBean.getProfessor_role().equals("3") || dataBean.getProfessor_role().equals("4")))
                viewHolder.getView(R.id.item_fragment_ask_room_mark_Iv).setVisibility(View.VISIBLE);
            else
                viewHolder.getView(R.id.item_fragment_ask_room_mark_Iv).setVisibility(View.INVISIBLE);
        // The avatar is loaded by Fresco's SimpleDraweeView from the URI string the bean carries.
        SimpleDraweeView icon=(SimpleDraweeView) viewHolder.getView(R.id.item_fragment_ask_room_icon);
        icon.setImageURI(dataBean.getProfessor_avatar());
        ((TextView)viewHolder.getView(R.id.item_fragment_ask_room_shangTv)).setText(dataBean.getShang());
        ((TextView)viewHolder.getView(R.id.item_fragment_ask_room_likeTv)).setText(dataBean.getLike());
        ((TextView)viewHolder.getView(R.id.item_fragment_ask_room_zanTv)).setText(dataBean.getZan());
        // This is the same view as the content TextView filled above, fetched again so the mode
        // switch below can toggle it. Content ends up in it and in the second reply view, while
        // the first reply view holds reply_content.
        TextView quizzerContentTv = (TextView) viewHolder.getView(R.id.item_fragment_ask_room_contentTv);
        TextView professorReplyContentTv = (TextView) viewHolder.getView(R.id.item_fragment_ask_room_professor_reply_contentTv);

        TextView professorReplyContentTv2 = (TextView) viewHolder.getView(R.id.item_fragment_ask_room_professor_reply_contentTv2);

        quizzerContentTv.setText(dataBean.getContent());
        professorReplyContentTv.setText(dataBean.getReply_content());
        professorReplyContentTv2.setText(dataBean.getContent());
        // The paid marker starts hidden on each bind; only the ask branch with check_type "2"
        // shows it again.
        TextView fufei = (TextView) viewHolder.getView(R.id.item_fragment_ask_room_professor_replay_pay);
        fufei.setVisibility(View.GONE);

        // Ask mode shows question and reply as a pair. With check_type "2" the reply gets the
        // toutoukan background and the paid marker shows; any other value, null included, uses
        // duihuakuang.
        if ("ask".equals(mDataType)) {
            if (dataBean.getCheck_type() != null && dataBean.getCheck_type().equals("2")) {
                fufei.setVisibility(View.VISIBLE);
                professorReplyContentTv.setBackground(ContextCompat.getDrawable(mContext,R.drawable.toutoukan));
            } else {
                professorReplyContentTv.setBackground(ContextCompat.getDrawable(mContext,R.drawable.duihuakuang));
            }


            quizzerContentTv.setVisibility(View.VISIBLE);
            professorReplyContentTv.setVisibility(View.VISIBLE);
            professorReplyContentTv2.setVisibility(View.GONE);
        } else if ("comment".equals(mDataType)) {
            // Comment mode hides the question/reply pair and shows only the second reply view,
            // which holds the comment content.
            quizzerContentTv.setVisibility(View.GONE);
            professorReplyContentTv.setVisibility(View.GONE);
            professorReplyContentTv2.setVisibility(View.VISIBLE);
        }
        // Tapping the comment body opens the comment detail for the bean's id, after the login
        // check, whatever the mode.
        professorReplyContentTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty is true for both null and "", so either stored value counts as
                // logged out.
                if(TextUtils.isEmpty(SpUtil.getInstance(context).getUserIdFromLoal())){
                    context.startActivity(new Intent(context, LoginActivity.class));
                }else {
                    context.startActivity(FPCommentdetailsActivity.newIntent(context,dataBean.getId()));
                }
            }
        });
    }



        // After login, tapping the professor area opens that user's main page with false as the
        // last argument. A null role or role "0" does nothing, so those authors have no page link.
        viewHolder.getView(R.id.item_fragment_ask_room_professorLayout).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(TextUtils.isEmpty(SpUtil.getInstance(context).getUserIdFromLoal())){
                context.startActivity(new Intent(context, LoginActivity.class));
            }else {
                if(dataBean.getProfessor_role()!=null && !dataBean.getProfessor_role().equals("0")) {
                    context.startActivity(FPUserMainActivity.newIntent(context, dataBean.getProfessor_id(), false));
                }
            }
        }
    });


        // Tapping the reply text opens a screen that depends on mDataType.
        viewHolder.getView(R.id.item_fragment_ask_room_professor_reply_contentTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(SpUtil.getInstance(context).getUserIdFromLoal())){
                    context.startActivity(new Intent(context, LoginActivity.class));
                }else {
                    // Ask opens FPQuestionsActivity and comment opens FPCommentdetailsActivity,
                    // both with the bean's id; any other value opens nothing.
                    if("ask".equals(mDataType)){
                        context.startActivity(FPQuestionsActivity.newIntent(context,dataBean.getId()));
                    }else if("comment".equals(mDataType)){
                        context.startActivity(FPCommentdetailsActivity.newIntent(context,dataBean.getId()));
                    }

                }
            }
        });

        // The question text opens the same screen as the reply text for the current mode.
        viewHolder.getView(R.id.item_fragment_ask_room_contentTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(SpUtil.getInstance(context).getUserIdFromLoal())){
                    context.startActivity(new Intent(context, LoginActivity.class));
                }else {
                    if("ask".equals(mDataType)){
                        context.startActivity(FPQuestionsActivity.newIntent(context,dataBean.getId()));
                    }else if("comment".equals(mDataType)){
                        context.startActivity(FPCommentdetailsActivity.newIntent(context,dataBean.getId()));
                    }

                }
            }
        });

        viewHolder.getView(R.id.item_fragment_ask_room_house_nameTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(SpUtil.getInstance(context).getUserIdFromLoal())){
                    context.startActivity(new Intent(context, LoginActivity.class));
                }else {
                    // The building page opens only when the bean exists and its house id is
                    // non-null and non-empty; otherwise a logged-in tap has no effect.
                    if(dataBean!=null && dataBean.getHouse_id()!=null && !dataBean.getHouse_id().equals(""))
                        context.startActivity(FPBuildingDetailActivity.newIntent(context,dataBean.getHouse_id()));
                }
            }
        });




    }
}
