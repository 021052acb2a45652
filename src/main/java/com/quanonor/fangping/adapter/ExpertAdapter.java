/*
 * Binds an expert row in a CommonAdapter list. It fills in the username, title, info, avatar, and
 * up to three tags taken from a pipe-separated tag string.
 */
package com.quanonor.fangping.adapter;

import android.content.Context;
import android.widget.TextView;

import com.quanonor.fangping.R;
import com.quanonor.fangping.bean.ExpertBean;
import com.quanonor.fangping.utils.TagViewUtil;
import com.quanonor.fangping.view.TagView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ExpertAdapter extends CommonAdapter<ExpertBean> {

    private Context context;

    public ExpertAdapter(Context context, List<ExpertBean> data, int layoutId) {
        super(context, data, layoutId);
        this.context=context;
    }

    @Override
    public void setConvertView(CommonViewHolder viewHolder, ExpertBean expertBean) {
        // Only experts with a username are bound. For any other expert the row, which may be a
        // reused one, is cleared.
        if (expertBean.getUsername() != null) {
            ((TextView) viewHolder.getView(R.id.item_index_expert_username)).setText(expertBean.getUsername());
            ((TextView) viewHolder.getView(R.id.item_index_expert_title)).setText(expertBean.getTitle());
            ((TextView) viewHolder.getView(R.id.item_index_expert_info)).setText(expertBean.getInfo());
            SimpleDraweeView icon = (SimpleDraweeView) viewHolder.getView(R.id.item_index_expert_icon);
            icon.setImageURI(expertBean.getAvatar());
            // 标签
            List<String> mList = new ArrayList<>();
            String str = expertBean.getTag();
            // Splits on a literal pipe. For example, "x|y|z|w" keeps "x", "y" and "z" after the
            // limit below.
            String[] tagArr = str.split("\\|");
            int i = 0;
            for (String s : tagArr) {
                mList.add(s.trim());
                i++;
                // The loop stops once three tags have been added.
                if (i >= 3)
                    break;
            }
            TagView.Tag[] tags = TagViewUtil.getTags(mList);
            // When getTags returns null, setTags is not called for this bind.
            if (tags != null)
                ((TagView) viewHolder.getView(R.id.item_index_expert_tagView)).setTags(tags, " ");
        } else {
            ((TextView) viewHolder.getView(R.id.item_index_expert_username)).setText("");
            ((TextView) viewHolder.getView(R.id.item_index_expert_title)).setText("");
            ((TextView) viewHolder.getView(R.id.item_index_expert_info)).setText("");
            ((SimpleDraweeView) viewHolder.getView(R.id.item_index_expert_icon)).setImageURI((String) null);
            ((TagView) viewHolder.getView(R.id.item_index_expert_tagView)).setTags(null, " ");
        }
    }
}
