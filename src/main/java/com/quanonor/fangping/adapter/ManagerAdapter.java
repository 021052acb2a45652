/*
 * Fills a list row describing a property firm and, when present, one of its staff members: logo,
 * name, intro, counts of homes on sale and agents, up to three tags for each, and a recommended
 * badge. CommonAdapter calls setConvertView for each row with a recycled holder, so texts, images,
 * listeners and visibilities are set again on every call. Both the firm area and the staff area
 * open a detail screen only when a user id is stored locally; otherwise they open the login
 * screen.
 */
package com.quanonor.fangping.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quanonor.fangping.R;
import com.quanonor.fangping.activity.detail.FPManagerFirmDetailActivity;
import com.quanonor.fangping.activity.detail.FPUserMainActivity;
import com.quanonor.fangping.activity.my.LoginActivity;
import com.quanonor.fangping.bean.ManagerBean;
import com.quanonor.fangping.utils.SpUtil;
import com.quanonor.fangping.utils.TagViewUtil;
import com.quanonor.fangping.view.TagView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ManagerAdapter extends CommonAdapter<ManagerBean>{
    private Context context;
    public ManagerAdapter(Context context, List<ManagerBean> data, int layoutId) {
        super(context, data, layoutId);
        this.context= context;
    }

    @Override
    public void setConvertView(final CommonViewHolder viewHolder, final  ManagerBean bean) {
        SimpleDraweeView draweeView= (SimpleDraweeView) viewHolder.getView(R.id.item_fragment_manager_logo);
        draweeView.setImageURI(bean.getImg());
        ((TextView)viewHolder.getView(R.id.item_fragment_manager_name)).setText(bean.getName());
        ((TextView)viewHolder.getView(R.id.item_fragment_manager_intro)).setText(bean.getIntro());
        ((TextView)viewHolder.getView(R.id.item_fragment_manager_onsell)).setText("在售地产："+bean.getOnsell()+"套");
        ((TextView)viewHolder.getView(R.id.item_fragment_manager_staff)).setText("置业经纪人："+bean.getStaff()+"人");
        if (bean.getTag() != null) {
            // The tag string is split on a literal bar, escaped because | is regex alternation.
            // Each part is trimmed, and the loop stops after three parts, so "new |
            // hot|cheap|near" gives [new, hot, cheap].
            List<String> mList = new ArrayList<>();
            String[] split = bean.getTag().split("\\|");
            int tagsize = 0;
            for (String s : split) {
                mList.add(s.trim());//去除首位空格
                tagsize++;
                if (tagsize >= 3) {
                    break;
                }
            }
            // When TagViewUtil returns null, setTags is skipped and the TagView keeps the tags of
            // its previous binding.
            TagView.Tag[] tags = TagViewUtil.getTags(mList);//标签
            if (tags != null)
                ((TagView)viewHolder.getView(R.id.item_fragment_manager_tagView)).setTags(tags, " ");
        }
        // The firm tag row is hidden when the tag string is null or empty.
        viewHolder.getView(R.id.item_fragment_manager_tagView).setVisibility(TextUtils.isEmpty(bean.getTag())?View.GONE: View.VISIBLE);


        // The staff half of the row uses the professor fields in the same way the firm half uses
        // the firm fields.
        SimpleDraweeView photoIv= (SimpleDraweeView) viewHolder.getView(R.id.item_fragment_manager_photo);
        photoIv.setImageURI(bean.getProfessor_avatar());
        ((TextView)viewHolder.getView(R.id.item_fragment_manager_professor_username)).setText(bean.getProfessor_username());
        ((TextView)viewHolder.getView(R.id.item_fragment_manager_professor_title)).setText(bean.getProfessor_title());
        // Same three-part split as the firm tags. An empty string splits into one empty part, and
        // the visibility call after this block hides the view for it.
        if (bean.getProfessor_tag() != null) {
            List<String> mList = new ArrayList<>();
            String[] split = bean.getProfessor_tag().split("\\|");
            int tagsize = 0;
            for (String s : split) {
                mList.add(s.trim());//去除首位空格
                tagsize++;
                if (tagsize >= 3) {
                    break;
                }
            }
            TagView.Tag[] tags = TagViewUtil.getTags(mList);//标签
            if (tags != null)
                ((TagView)viewHolder.getView(R.id.item_fragment_manager_professor_tagView)).setTags(tags, " ");

        }viewHolder.getView(R.id.item_fragment_manager_professor_tagView).setVisibility(TextUtils.isEmpty(bean.getProfessor_tag())?View.GONE: View.VISIBLE);
        // Login is judged by whether the stored user id is empty, read at tap time rather than at
        // bind time.
        viewHolder.getView(R.id.item_fragment_manager_buildingLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(SpUtil.getInstance(context).getUserIdFromLoal())){
                    context.startActivity(new Intent(context, LoginActivity.class));
                }else {
                    context.startActivity(FPManagerFirmDetailActivity.newIntent(context,bean.getId()));
                }
            }
        });

        // The listener is set even when the staff section is hidden below; a GONE view receives no
        // taps.
        viewHolder.getView(R.id.item_fragment_manager_userLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(SpUtil.getInstance(context).getUserIdFromLoal())){
                    context.startActivity(new Intent(context, LoginActivity.class));
                }else {
                    context.startActivity(FPUserMainActivity.newIntent(context,bean.getProfessor_id(),false));
                }
            }
        });
        // Without a professor id, the staff section and its divider line are hidden. Both branches
        // set visibility because recycled rows may carry the opposite state.
        if (bean.getProfessor_id()==null||bean.getProfessor_id().length()==0){
            viewHolder.getView(R.id.item_fragment_manager_userLayout).setVisibility(View.GONE);
            viewHolder.getView(R.id.item_fragment_manager_user_line2).setVisibility(View.GONE);
        }else {
            viewHolder.getView(R.id.item_fragment_manager_userLayout).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.item_fragment_manager_user_line2).setVisibility(View.VISIBLE);
        }
        // The recommended badge shows only when is_push is exactly "1"; null or any other value
        // hides it.
        viewHolder.getView(R.id.item_fragment_manager_tuijianIv).setVisibility("1".equals(bean.getIs_push())?View.VISIBLE:View.GONE);
    }
}
