/*
 * Fills one manager list row from an AllManagerBean: name, title, field, a two-line intro, a round
 * avatar, up to three tags and a recommend badge. Views come from the CommonViewHolder by id. Each
 * view's visibility is set again on every bind from the bean's own values.
 */
package com.quanonor.fangping.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quanonor.fangping.R;
import com.quanonor.fangping.bean.AllManagerBean;
import com.quanonor.fangping.utils.TagViewUtil;
import com.quanonor.fangping.view.TagView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部 管家
 */

public class AllManagerAdapter extends CommonAdapter<AllManagerBean> {

    private Context context;

    public AllManagerAdapter(Context context, List<AllManagerBean> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
        this.context = context;
    }

    @Override
    public void setConvertView(CommonViewHolder viewHolder, AllManagerBean allManagerBean) {
        TextView tv = (TextView) viewHolder.getView(R.id.item_fragment_manager_username);
        tv.setText(allManagerBean.getUsername());
        ((TextView) viewHolder.getView(R.id.item_fragment_manager_title)).setText(allManagerBean.getTitle());

        ((TextView) viewHolder.getView(R.id.item_fragment_manager_field)).setText(allManagerBean.getField());


        TextView infoTv = ((TextView) viewHolder.getView(R.id.item_fragment_manager_info));
        infoTv.setText(allManagerBean.getInfo());
        // Limits the intro to two lines and hides it when the info string is null or empty.
        infoTv.setMaxLines(2);
        infoTv.setVisibility(TextUtils.isEmpty(allManagerBean.getInfo()) ? View.GONE : View.VISIBLE);

        final SimpleDraweeView icon = (SimpleDraweeView) viewHolder.getView(R.id.item_fragment_manager_logo);//圆形 头像
        icon.setImageURI(allManagerBean.getAvatar());

        List<String> mList = new ArrayList<>();
        // The pipe is escaped because split takes a regex, where a bare pipe means alternation.
        String[] tagArr = allManagerBean.getTag().split("\\|");//竖线
        // Keeps only the first three trimmed tags, so "a | b | c | d" gives [a, b, c]. An empty
        // tag string still gives one empty entry.
        int i = 0;
        for (String s : tagArr) {
            mList.add(s.trim());
            i++;
            if (i >= 3) {
                break;
            }
        }
        // The tag view is only updated when TagViewUtil returns a non-null array.
        TagView.Tag[] tags = TagViewUtil.getTags(mList);
        if (tags != null) {
            TagView tagView = (TagView) viewHolder.getView(R.id.item_fragment_manager_tagView);
            tagView.setTags(tags, " ");
        }
        // Visibility follows the raw tag string, not the built list, so an empty string hides the
        // tags.
        viewHolder.getView(R.id.item_fragment_manager_tagView).setVisibility(TextUtils.isEmpty(allManagerBean.getTag()) ? View.GONE : View.VISIBLE);
        // The recommend badge shows only when is_push is exactly "1". A null value hides it, since
        // the literal is the receiver of equals.
        viewHolder.getView(R.id.item_fragment_manager_tuijianIv).setVisibility(!"1".equals(allManagerBean.getIs_push()) ? View.GONE : View.VISIBLE);
    }


}
