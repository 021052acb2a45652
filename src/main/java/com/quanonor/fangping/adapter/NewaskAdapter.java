/*
 * Binds one question-and-answer row per AllListBean into a reused item view. Text fields are
 * copied straight from the bean, then the paid badge, the reply background and the expert mark are
 * chosen from the bean's check type and professor role. Each bind also sets new click listeners on
 * the expert block, the reply text and the house name. Those send users with no stored user id to
 * LoginActivity, and only logged-in users reach the detail screens. Reward, like and praise taps
 * are not handled here but are forwarded to the ILikeZanListener given at construction.
 */
package com.quanonor.fangping.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanonor.fangping.R;
import com.quanonor.fangping.activity.detail.FPBuildingDetailActivity;
import com.quanonor.fangping.activity.detail.FPQuestionsActivity;
import com.quanonor.fangping.activity.detail.FPUserMainActivity;
import com.quanonor.fangping.activity.my.LoginActivity;
import com.quanonor.fangping.bean.AllListBean;
import com.quanonor.fangping.listener.ILikeZanListener;
import com.quanonor.fangping.utils.SpUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class NewaskAdapter extends CommonAdapter<AllListBean> {
    /**
     * Used only to load the two reply backgrounds; the click handlers below use context instead.
     */
    private Context mContext;
    /**
     * Receives pay, reward, like and praise actions; every call site checks it for null, so
     * passing null makes those taps do nothing.
     */
    private ILikeZanListener listener;

    public NewaskAdapter(Context context, List<AllListBean> mList, int itemLayoutRes , ILikeZanListener listener) {
        super(context, mList, itemLayoutRes);
        this.mContext = context;
        this.listener = listener;
    }

    /**
     * Runs for each bound row; the anonymous listeners capture this bean, so each bind replaces
     * the handlers of whatever item the view showed before and taps act on the current item.
     */
    @Override
    public void setConvertView(CommonViewHolder viewHolder, final AllListBean bean) {
        ((TextView)viewHolder.getView(R.id.item_all_newask_content)).setText(bean.getContent());
        ((TextView)viewHolder.getView(R.id.item_fragment_all_newask_name)).setText(bean.getProfessor_name());
        ((TextView)viewHolder.getView(R.id.item_fragment_all_newask_professor_title)).setText(bean.getProfessor_title());
        ((TextView)viewHolder.getView(R.id.item_fragment_all_newask_reply_content)).setText(bean.getReply_content());
        ((TextView)viewHolder.getView(R.id.item_fragment_all_newask_house_name)).setText("#"+bean.getHouse_name());
        ((TextView)viewHolder.getView(R.id.item_fragment_all_newask_shang)).setText(bean.getShang());
        ((TextView)viewHolder.getView(R.id.item_fragment_all_newask_like)).setText(bean.getLike());
        ((TextView)viewHolder.getView(R.id.item_fragment_all_newask_zan)).setText(bean.getZan());
        // The badge is reset to GONE before the check because the row view is reused; without the
        // reset a recycled view would keep the badge of an earlier paid item.
        TextView fufei = (TextView) viewHolder.getView(R.id.item_fragment_ask_room_professor_replay_pay);
        fufei.setVisibility(View.GONE);
        TextView replyContentTv = (TextView)viewHolder.getView(R.id.item_fragment_all_newask_reply_content);
        // Check type "2" selects the paid style: the badge is shown and the reply gets the
        // toutoukan background, while any other value, null included, gets duihuakuang. The same
        // test decides what a reply tap does below.
        if(null!=bean.getCheck_type()&&bean.getCheck_type().equals("2")){
            fufei.setVisibility(View.VISIBLE);
            replyContentTv.setBackground(ContextCompat.getDrawable(mContext,R.drawable.toutoukan));
        }else{
            replyContentTv.setBackground(ContextCompat.getDrawable(mContext,R.drawable.duihuakuang));
        }

        SimpleDraweeView iconIv = (SimpleDraweeView) viewHolder.getView(R.id.item_fragment_all_newask_icon);
        iconIv.setImageURI(bean.getProfessor_avatar());

        // Roles "3" and "4" show the mark; INVISIBLE rather than GONE keeps the mark's space in
        // the layout for the other roles.
        if(bean.getProfessor_role()!=null && (bean.getProfessor_role().equals("3") || bean.getProfessor_role().equals("4"))){
            viewHolder.getView(R.id.item_fragment_ask_room_mark_Iv).setVisibility(View.VISIBLE);
        }else{
            viewHolder.getView(R.id.item_fragment_ask_room_mark_Iv).setVisibility(View.INVISIBLE);
        }

        //绑定 教授点击事件
        viewHolder.getView(R.id.item_fragment_all_newask_professorLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty treats both a null and an empty stored user id as a visitor.
                if(TextUtils.isEmpty(SpUtil.getInstance(context).getUserIdFromLoal())){ //游客，跳转到登录界面
                    context.startActivity(new Intent(context, LoginActivity.class));
                }else {
                    // A null role or role "0" ends the tap silently, so only experts with some
                    // other role open the user page.
                    if (bean.getProfessor_role() == null || bean.getProfessor_role().equals("0"))  //如果是普通用户，不能点击
                        return;
                    context.startActivity(FPUserMainActivity.newIntent(context, bean.getProfessor_id(), false));
                }
            }
        });
        //绑定 回复内容点击事件
        viewHolder.getView(R.id.item_fragment_all_newask_reply_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(SpUtil.getInstance(context).getUserIdFromLoal())){ //游客，跳转到登录界面
                    context.startActivity(new Intent(context, LoginActivity.class));
                }else {
                    // Paid replies go to the listener instead of opening the thread, and the tap
                    // does nothing if no listener was given; other replies open
                    // FPQuestionsActivity with the item id.
                    if(null!=bean.getCheck_type()&&bean.getCheck_type().equals("2")){
                        if(listener!=null){
                            listener.onPayViewAction(bean);
                        }
                    }else{
                        context.startActivity(FPQuestionsActivity.newIntent(context, bean.getId()));
                    }
                }
            }
        });
        //绑定 楼盘名称点击事件
        viewHolder.getView(R.id.item_fragment_all_newask_house_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(SpUtil.getInstance(context).getUserIdFromLoal())){ //游客，跳转到登录界面
                    context.startActivity(new Intent(context, LoginActivity.class));
                }else {
                    //跳转楼盘详情页面
                    if (bean != null && bean.getHouse_id() != null && !bean.getHouse_id().equals("")) {
                        context.startActivity(FPBuildingDetailActivity.newIntent(context, bean.getHouse_id()));
                    }
                }
            }
        });

        //打赏、喜欢、赞
        ImageView shangIv = (ImageView) viewHolder.getView(R.id.item_fragment_all_newask_shangIv);
        ImageView likeIv = (ImageView) viewHolder.getView(R.id.item_fragment_all_newask_likeIv);
        ImageView zanIv = (ImageView) viewHolder.getView(R.id.item_fragment_all_newask_zanIv);
        shangIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onShang("1", bean.getId());
                }
            }
        });
        likeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    // Sends the opposite of the current state: is_like "1" sends "2", anything
                    // else, null included, sends "1". is_like is not updated in this adapter, so a
                    // second tap before new data arrives sends the same value again.
                    listener.onLike("1", "1".equals(bean.getIs_like()) ? "2":"1", bean.getId());
                }
            }
        });
        zanIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    // Same toggle for praise: is_zan "1" sends "2", otherwise "1".
                    listener.onZan("1", "1".equals(bean.getIs_zan()) ? "2":"1", bean.getId());
                }
            }
        });

    }

}
