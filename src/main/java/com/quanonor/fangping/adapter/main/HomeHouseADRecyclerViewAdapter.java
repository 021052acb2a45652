/*
 * Shows a horizontal list of image banners, each with a title and an image loaded from a URL.
 * Unless isShowCaiNiAD is set, each image is sized from the screen width. A tap first requires a
 * stored user id, sending the user to login otherwise. It then branches on the banner's url_type
 * to open a web link, a detail screen for a building, question or comment, or the reviewer tab in
 * MainActivity.
 */
package com.quanonor.fangping.adapter.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanonor.fangping.MainActivity;
import com.quanonor.fangping.R;
import com.quanonor.fangping.activity.BaseActivity;
import com.quanonor.fangping.activity.detail.FPBuildingDetailActivity;
import com.quanonor.fangping.activity.detail.FPCommentdetailsActivity;
import com.quanonor.fangping.activity.detail.FPQuestionsActivity;
import com.quanonor.fangping.activity.my.LoginActivity;
import com.quanonor.fangping.bean.AskRoomBean;
import com.quanonor.fangping.utils.SpUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class HomeHouseADRecyclerViewAdapter extends RecyclerView.Adapter<HomeHouseADRecyclerViewAdapter.ViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list, so the adapter holds that
     * list itself rather than a copy.
     */
    private List<AskRoomBean.ImgDataBean> list = new ArrayList<>();
    /**
     * Cast to BaseActivity for the screen width, and to MainActivity for url_type 3, so it must be
     * an instance of those classes when those paths run.
     */
    private Context mContext;

    public HomeHouseADRecyclerViewAdapter(Context context , List<AskRoomBean.ImgDataBean> dataBeanList){
        mContext = context;
        list = dataBeanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_activity_manager_firm_detail_house, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click listener below can use this item after binding returns.
        final AskRoomBean.ImgDataBean house = list.get(position);

        TextView titleTv = (TextView) holder.itemView.findViewById(R.id.item_activity_manager_firm_detail_house_tv);
        titleTv.setText(house.getTitle());

        SimpleDraweeView mImageView = (SimpleDraweeView) holder.itemView.findViewById(R.id.fp_image_rectangle_holder);
        mImageView.setImageURI(house.getImg());

        //设置宽高
        ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();

        // When the flag is false, the image is sized from the screen width. When it is true, the
        // layout's own size is kept.
        if (!isShowCaiNiAD) {
            // Width is 80% of the screen minus 10 and height keeps a 375:156 ratio: a 1080 px
            // screen gives 854 by 449 (integer division drops the fraction).
            layoutParams.width = (int) (((BaseActivity) mContext).curScreenWidth * 0.8) - 10;
            layoutParams.height = ((BaseActivity) mContext).curScreenWidth * 156 / 375;
        }
        mImageView.setLayoutParams(layoutParams);
        // The item view is given the same LayoutParams object, so the whole cell takes the image's
        // size.
        holder.itemView.setLayoutParams(layoutParams);

        mImageView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                String userId = SpUtil.getInstance(mContext).getUserIdFromLoal();
                // A missing or empty stored user id sends the user to login, and the banner's
                // target is not opened.
                if (TextUtils.isEmpty(userId)) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }

                //  type url_type 跳转类型 1网址 2楼盘详情 3房评师页面 4问题 5评论 6无跳转
                switch (house.getUrl_type()) {
                    // Type 1 hands the url to any app that handles a VIEW intent for it, such as a
                    // browser.
                    case "1":

                        Intent intent= new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(house.getUrl());
                        intent.setData(content_url);
                        mContext.startActivity(intent);
                        break;

                    case "2":
                        // 楼盘详情
                        if (TextUtils.isEmpty(userId)) {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            return;
                        }

                        // For this type the url field is passed to newIntent as its argument
                        // rather than opened as a link.
                        mContext.startActivity(FPBuildingDetailActivity.newIntent(
                                mContext,
                                house.getUrl()));

                        break;
                    case "3":
                        // 房评师
                        ((MainActivity) mContext).goFragment(2);
                        break;
                    case "4":
                        // 问题
                        if (TextUtils.isEmpty(userId)) {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            return;
                        }

                        // For questions, the url field is passed through to FPQuestionsActivity.
                        mContext.startActivity(FPQuestionsActivity.newIntent(
                                mContext,
                                house.getUrl()));
                        break;

                    case "5":
                        // 评论
                        if (TextUtils.isEmpty(userId)) {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            return;
                        }

                        // For comments, the url field is passed through to
                        // FPCommentdetailsActivity.
                        mContext.startActivity(FPCommentdetailsActivity.newIntent(
                                mContext,
                                house.getUrl()));
                        break;

                    // Type 6 and any unknown type ignore the tap.
                    case "6":break;
                    default:break;
                }
            }
        });
    }

    /**
     * Read on each bind, so it needs to be set before items are bound to take effect.
     */
    public boolean isShowCaiNiAD = false;

    @Override
    public int getItemCount() {
        // One banner per entry of the list given to the constructor.
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
