/*
 * Binds one row of the ask/comment feed. Each AskRoomViewBean's tabType string picks a section
 * header, an optional horizontal image banner and an optional question/answer card. The
 * constructor's type ("ask" or "comment") decides which card text views appear and which detail
 * screen a tap opens. The listener gets the header's tag when the header is tapped. Every card tap
 * first checks the stored user id and sends logged-out users to LoginActivity. The context must be
 * a BaseActivity, because banner sizing reads its screen width.
 */
package com.quanonor.fangping.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanonor.fangping.R;
import com.quanonor.fangping.activity.BaseActivity;
import com.quanonor.fangping.activity.detail.FPBuildingDetailActivity;
import com.quanonor.fangping.activity.detail.FPCommentdetailsActivity;
import com.quanonor.fangping.activity.detail.FPQuestionsActivity;
import com.quanonor.fangping.activity.detail.FPUserMainActivity;
import com.quanonor.fangping.activity.my.LoginActivity;
import com.quanonor.fangping.adapter.main.HomeHouseADRecyclerViewAdapter;
import com.quanonor.fangping.bean.AskRoomBean;
import com.quanonor.fangping.bean.AskRoomViewBean;
import com.quanonor.fangping.listener.ILikeZanListener;
import com.quanonor.fangping.utils.SpUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 提问主页
 */

public class AskRoomAdapter extends CommonAdapter<AskRoomViewBean> {

    /**
     * "ask" shows the question plus the professor reply, and "comment" shows only the comment
     * text. Any other value leaves those views as they were and makes card taps open nothing.
     */
    private String type;
    private Context mContext;
    /**
     * May be null; header taps are then ignored.
     */
    private ILikeZanListener listener;

    public AskRoomAdapter(Context context, List<AskRoomViewBean> datas, int itemLayoutId, String type, ILikeZanListener listener) {
        super(context, datas, itemLayoutId);
        mContext = context;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public void setConvertView(CommonViewHolder viewHolder, final AskRoomViewBean askRoomViewBean) {

        // Must be non-null. Sections are matched with contains, so a tabType can carry several
        // markers, such as an "img" flag together with a section name.
        final String tabType = askRoomViewBean.getTabType();
//      标题
        final LinearLayout titleLinearLayout = (LinearLayout) viewHolder.getView(R.id.item_fragment_ask_room_titleLayout);
        // Rows whose tabType contains "img" show the header line, the header and the banner and
        // hide the word card; all other rows do the reverse. Later steps may override the header
        // and banner settings.
        viewHolder.getView(R.id.item_fragment_ask_room_titleLayoutLine).setVisibility(tabType.contains("img") ? View.VISIBLE : View.GONE);
        viewHolder.getView(R.id.item_fragment_ask_room_titleLayout).setVisibility(tabType.contains("img") ? View.VISIBLE : View.GONE);
        viewHolder.getView(R.id.item_fragment_ask_room_slideshowLayout).setVisibility(tabType.contains("img") ? View.VISIBLE : View.GONE);
        viewHolder.getView(R.id.item_fragment_ask_room_wordLayout).setVisibility(tabType.contains("img") ? View.GONE : View.VISIBLE);
        // INVISIBLE keeps the "all" link's space; only the toutiao and dianping sections show it.
        viewHolder.getView(R.id.item_fragment_ask_room_all).setVisibility(View.INVISIBLE);
        if (tabType.contains("caini")) {
            ((TextView) viewHolder.getView(R.id.item_fragment_ask_room_title)).setText("猜你喜欢");
            ((ImageView) viewHolder.getView(R.id.item_fragment_ask_room_titleIv)).setImageResource(R.drawable.shape_403);
            // The view tag is the index handed to onJumpViewAction when the header is tapped.
            titleLinearLayout.setTag("1");
        } else if (tabType.contains("daka")) {
            // Both branches set empty text, so the daka header is blank whatever the type.
            if ("ask".equals(type)) {
                ((TextView) viewHolder.getView(R.id.item_fragment_ask_room_title)).setText("");
            } else {
                ((TextView) viewHolder.getView(R.id.item_fragment_ask_room_title)).setText("");
            }
            ((ImageView) viewHolder.getView(R.id.item_fragment_ask_room_titleIv)).setImageResource(R.drawable.shape_330);
            titleLinearLayout.setTag("0");
            titleLinearLayout.setVisibility(View.GONE);
        } else if (tabType.contains("toutiao")) {
            ((TextView) viewHolder.getView(R.id.item_fragment_ask_room_title)).setText("头条问答");
            viewHolder.getView(R.id.item_fragment_ask_room_all).setVisibility(View.VISIBLE);
            ((ImageView) viewHolder.getView(R.id.item_fragment_ask_room_titleIv)).setImageResource(R.drawable.shape_334);
            titleLinearLayout.setTag("0");
            titleLinearLayout.setVisibility(View.GONE);
        } else if (tabType.contains("jingjiren")) {
            ((TextView) viewHolder.getView(R.id.item_fragment_ask_room_title)).setText("");
            ((ImageView) viewHolder.getView(R.id.item_fragment_ask_room_titleIv)).setImageResource(R.drawable.shape_203);
            // An empty tag makes the header tap do nothing.
            titleLinearLayout.setTag("");
            titleLinearLayout.setVisibility(View.GONE);
        } else if (tabType.contains("dianping")) {
            ((TextView) viewHolder.getView(R.id.item_fragment_ask_room_title)).setText("精彩点评");
            viewHolder.getView(R.id.item_fragment_ask_room_all).setVisibility(View.VISIBLE);
            ((ImageView) viewHolder.getView(R.id.item_fragment_ask_room_titleIv)).setImageResource(R.drawable.shape_200);
            titleLinearLayout.setTag("1");
            titleLinearLayout.setVisibility(View.GONE);
        }
        // The tag is read when the tap happens, so it reflects the last bind. Empty tags are
        // skipped and the listener is null-checked.
        titleLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String index = (String) view.getTag();
                if (!index.equals("")) {
                    if (listener != null) {
                        listener.onJumpViewAction(index);
                    }
                }
            }
        });
//      广告轮播
        LinearLayout slideshowLayout = ((LinearLayout) viewHolder.getView(R.id.item_fragment_ask_room_slideshowLayout));
        // The banner height is set from the screen width. Multiplying before dividing keeps
        // integer precision: at 1080 px, caini gives 1080*2/3 = 720 and other sections give
        // 1080*156/375 = 449, with the remainder truncated.
        ViewGroup.LayoutParams layoutParams1 = slideshowLayout.getLayoutParams();
        if (tabType.contains("caini")) {
//                功能描述:广告位比例是3:2
            layoutParams1.width = ((BaseActivity) mContext).curScreenWidth;
            layoutParams1.height = ((BaseActivity) mContext).curScreenWidth * 2 / 3;
        } else {
//                功能描述:广告位比例是375:156
            layoutParams1.width = ((BaseActivity) mContext).curScreenWidth;
            layoutParams1.height = ((BaseActivity) mContext).curScreenWidth * 156 / 375;
        }
        slideshowLayout.setLayoutParams(layoutParams1);

        View spaceLayout = viewHolder.getView(R.id.item_fragment_ask_room_spaceLayout);


//图片轮播;
        if (askRoomViewBean.getImg_data() != null) {
            final List<AskRoomBean.ImgDataBean> imgList = askRoomViewBean.getImg_data();
            //如果图片列表少于一张，隐藏
            if (!imgList.isEmpty()) {
                slideshowLayout.setVisibility(View.VISIBLE);
                spaceLayout.setVisibility(View.VISIBLE);

                RecyclerView adConvenientBanner = (RecyclerView) slideshowLayout.findViewById(R.id.convenientBanner);
                // A new banner adapter is built on each bind. isShowCaiNiAD tells it whether this
                // is the caini section.
                HomeHouseADRecyclerViewAdapter adHouseAapter = new HomeHouseADRecyclerViewAdapter(mContext, imgList);
                adHouseAapter.isShowCaiNiAD = tabType.contains("caini") ? true : false;
                adConvenientBanner.setLayoutManager(new LinearLayoutManager(adConvenientBanner.getContext()));

                // This horizontal manager replaces the one set just above, so the banner scrolls
                // sideways.
                LinearLayoutManager layout = new LinearLayoutManager(mContext);
                layout.setOrientation(LinearLayoutManager.HORIZONTAL);
                adConvenientBanner.setLayoutManager(layout);
                adConvenientBanner.setAdapter(adHouseAapter);
                adHouseAapter.notifyDataSetChanged();

            } else {
                spaceLayout.setVisibility(View.GONE);
                slideshowLayout.setVisibility(View.GONE);
            }
        } else {
            spaceLayout.setVisibility(View.VISIBLE);
            slideshowLayout.setVisibility(View.GONE);
        }

        // Everything below up to the click handlers is filled only when word data exists.
        final AskRoomBean.WordDataBean dataBean = askRoomViewBean.getWord_data();
        if (dataBean != null) {
//      提问的内容
            ((TextView) viewHolder.getView(R.id.item_fragment_ask_room_contentTv)).setText(dataBean.getContent());
//       专家的名称
            ((TextView) viewHolder.getView(R.id.item_fragment_ask_room_name)).setText(dataBean.getProfessor_name());
//        专家的头衔
            ((TextView) viewHolder.getView(R.id.item_fragment_ask_room_professor_titleTv)).setText(dataBean.getProfessor_title());

//              楼盘名称
            ((TextView) viewHolder.getView(R.id.item_fragment_ask_room_house_nameTv)).setText("#" + dataBean.getHouse_name());
            //            是：专家回答问题或评论的时候显示专家的标签。
            if (dataBean.getProfessor_role() != null && (dataBean.getProfessor_role().equals("3") || dataBean.getProfessor_role().equals("4"))) {
                // The expert mark shows only for professor_role "3" or "4". A null role or any
                // other role hides it.
                viewHolder.getView(R.id.item_fragment_ask_room_mark_Iv).setVisibility(View.VISIBLE);
            } else {
                viewHolder.getView(R.id.item_fragment_ask_room_mark_Iv).setVisibility(View.GONE);
            }

//        专家头像
            SimpleDraweeView icon = (SimpleDraweeView) viewHolder.getView(R.id.item_fragment_ask_room_icon);
            icon.setImageURI(dataBean.getProfessor_avatar());
            //      打赏、喜欢、点赞数
            ((TextView) viewHolder.getView(R.id.item_fragment_ask_room_shangTv)).setText(dataBean.getShang());
            ((TextView) viewHolder.getView(R.id.item_fragment_ask_room_likeTv)).setText(dataBean.getLike());
            ((TextView) viewHolder.getView(R.id.item_fragment_ask_room_zanTv)).setText(dataBean.getZan());

            //回复内容
            final TextView contentTv = (TextView) viewHolder.getView(R.id.item_fragment_ask_room_contentTv);
            final TextView replyContentTv = (TextView) viewHolder.getView(R.id.item_fragment_ask_room_professor_reply_contentTv);
            final TextView replyContent2Tv = (TextView) viewHolder.getView(R.id.item_fragment_ask_room_professor_reply_contentTv2);
            contentTv.setText(dataBean.getContent());
            replyContentTv.setText(dataBean.getReply_content());
            // The second reply view shows the question content, not the reply. It is the only text
            // left visible in comment mode.
            replyContent2Tv.setText(dataBean.getContent());
            final TextView fufei = (TextView) viewHolder.getView(R.id.item_fragment_ask_room_professor_replay_pay);
            // Hidden by default. It shows only in ask mode with check_type "2", which also swaps
            // the reply bubble to the toutoukan background; other check types use duihuakuang.
            fufei.setVisibility(View.GONE);//有偿回答问题( 2 有偿的回答 )
            if ("ask".equals(type)) {
                if (dataBean.getCheck_type() != null && dataBean.getCheck_type().equals("2")) {
                    fufei.setVisibility(View.VISIBLE);
                    replyContentTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.toutoukan));
                } else {
                    replyContentTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.duihuakuang));
                }
                contentTv.setVisibility(View.VISIBLE);
                replyContentTv.setVisibility(View.VISIBLE);
                replyContent2Tv.setVisibility(View.GONE);
            } else if ("comment".equals(type)) {
                contentTv.setVisibility(View.GONE);
                replyContentTv.setVisibility(View.GONE);
                replyContent2Tv.setVisibility(View.VISIBLE);
            }

            // In comment mode a tap opens the comment details for this item. Logged-out users go
            // to login instead.
            replyContent2Tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Login is judged by an empty stored user id. This uses the context field
                    // inherited from CommonAdapter, not mContext.
                    if (TextUtils.isEmpty(SpUtil.getInstance(context).getUserIdFromLoal())) {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    } else {
                        context.startActivity(FPCommentdetailsActivity.newIntent(context, dataBean.getId()));
                    }
                }
            });

        }

//        功能描述:用户点击了专家头像
      viewHolder.getView(R.id.item_fragment_ask_room_professorLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users open the professor's page only when professor_role is set and
                // not "0". Role "0" makes the tap do nothing.
                if (TextUtils.isEmpty(SpUtil.getInstance(context).getUserIdFromLoal())) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    if (dataBean.getProfessor_role() != null && !dataBean.getProfessor_role().equals("0")) {
                        context.startActivity(FPUserMainActivity.newIntent(context, dataBean.getProfessor_id(), false));
                    }
                }
            }
        });
//        功能描述:用户点击了专家回答的问题
      viewHolder.getView(R.id.item_fragment_ask_room_professor_reply_contentTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(SpUtil.getInstance(context).getUserIdFromLoal())) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    // The reply tap routes by type: "ask" opens the question screen and "comment"
                    // opens comment details.
                    if ("ask".equals(type)) {
                        context.startActivity(FPQuestionsActivity.newIntent(context, dataBean.getId()));
                    } else if ("comment".equals(type)) {
                        context.startActivity(FPCommentdetailsActivity.newIntent(context, dataBean.getId()));
                    }
                }
            }
        });
//        功能描述:用户点击了问题
      viewHolder.getView(R.id.item_fragment_ask_room_contentTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(SpUtil.getInstance(context).getUserIdFromLoal())) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    // The question tap follows the same routing as the reply tap.
                    if ("ask".equals(type)) {
                        context.startActivity(FPQuestionsActivity.newIntent(context, dataBean.getId()));
                    } else if ("comment".equals(type)) {
                        context.startActivity(FPCommentdetailsActivity.newIntent(context, dataBean.getId()));
                    }
                }
            }
        });

//        功能描述:点击了楼盘的名称
      viewHolder.getView(R.id.item_fragment_ask_room_house_nameTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(SpUtil.getInstance(context).getUserIdFromLoal())) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    // Opens the building page only when house_id is non-null and non-empty;
                    // otherwise the tap does nothing.
                    if (dataBean != null && dataBean.getHouse_id() != null && !dataBean.getHouse_id().equals("")) {
                        context.startActivity(FPBuildingDetailActivity.newIntent(context, dataBean.getHouse_id()));
                    }
                }
            }
        });
    }


}
