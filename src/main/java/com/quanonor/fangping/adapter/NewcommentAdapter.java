/*
 * Fills one building-review row from a NewCommentBean. Name, grade, review count and price go into
 * text views, and the image address goes into a Fresco view. The pipe-separated tag string becomes
 * at most three tags, and the latest review text is shown as one tag with two fixed colours. No
 * click handling is set here.
 */
package com.quanonor.fangping.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.quanonor.fangping.R;
import com.quanonor.fangping.bean.NewCommentBean;
import com.quanonor.fangping.utils.TagViewUtil;
import com.quanonor.fangping.view.TagView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class NewcommentAdapter extends CommonAdapter<NewCommentBean> {

    private Context context;
    public NewcommentAdapter(Context context, List<NewCommentBean> mList, int itemLayoutRes) {
        super(context, mList, itemLayoutRes);
        this.context = context;
    }



    @Override
    public void setConvertView(CommonViewHolder viewHolder, NewCommentBean bean) {
        ((TextView)viewHolder.getView(R.id.item_all_newcomment_name)).setText(bean.getName());
        ((TextView)viewHolder.getView(R.id.item_all_newcomment_grade)).setText(bean.getGrade());
        ((TextView)viewHolder.getView(R.id.item_all_newcomment_pinglun_amount)).setText(bean.getPinglun_amount());
        ((TextView)viewHolder.getView(R.id.item_all_newcomment_price)).setText(bean.getPrice());

        SimpleDraweeView iconIv = (SimpleDraweeView) viewHolder.getView(R.id.item_all_newcomment_icon);
        iconIv.setImageURI(bean.getImg());

//        标签按 | 分隔，最多取前3个
        List<String> mList = new ArrayList<String>();
        // split takes a regular expression, so the pipe is escaped; "a | b | c | d" gives four
        // parts, of which only "a", "b", "c" are kept after trimming.
        String[] strs = bean.getTag().split("\\|");
        int i=0;
        for (String temp : strs) {
            mList.add(temp.trim());
            // The counter rises after each add, so the loop breaks once three entries are in the
            // list; fewer parts simply end the loop earlier.
            if(++i>=3)
                break;
        }

        TagView.Tag[] tags = TagViewUtil.getTags(mList);
        if (tags != null) {
            ((TagView) viewHolder.getView(R.id.item_all_newcomment_tagView)).setTags(tags, " ");
        }

//        [最新评论]处理
        TagView.Tag[] tags2 = new TagView.Tag[1];
            // A single tag is built on every bind from the latest review text, so this view is
            // refreshed for each row whatever the tag string held.
            tags2[0] = new TagView.Tag(bean.getNew_pinglun(), Color.parseColor("#FDF3B1"), Color.parseColor("#F8832F"));
        ((TagView) viewHolder.getView(R.id.item_all_newcomment_new_pinglun_tagView)).setTags(tags2, " ");

    }

}
