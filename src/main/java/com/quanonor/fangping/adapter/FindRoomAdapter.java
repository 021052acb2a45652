/*
 * Binds a room row in a CommonAdapter list. It sets the logo, name, grade, price, district and
 * street, the opening-time label, and up to three trimmed tags from a pipe-separated tag string. A
 * null image or tag string is replaced with "" before use.
 */
package com.quanonor.fangping.adapter;

import android.content.Context;
import android.widget.TextView;

import com.quanonor.fangping.R;
import com.quanonor.fangping.bean.FindRoomBean;
import com.quanonor.fangping.utils.TagViewUtil;
import com.quanonor.fangping.view.TagView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class FindRoomAdapter extends CommonAdapter<FindRoomBean> {
    private Context context;

    public FindRoomAdapter(Context context, List<FindRoomBean> data, int layoutId) {
        super(context, data, layoutId);
        this.context=context;

    }

    @Override
    public void setConvertView(CommonViewHolder viewHolder, FindRoomBean bean) {
        SimpleDraweeView logoIv = (SimpleDraweeView) viewHolder.getView(R.id.item_activity_my_recommend_logo);
        String tmpStr = bean.getImg();
        // A null image URL becomes "" before it is passed to setImageURI(String).
        if (tmpStr == null) {
            tmpStr = "";
        }
        logoIv.setImageURI(tmpStr);
        ((TextView) viewHolder.getView(R.id.item_activity_my_recommend_name)).setText(bean.getName());
        ((TextView) viewHolder.getView(R.id.item_activity_my_recommend_grade)).setText(bean.getGrade());
        ((TextView) viewHolder.getView(R.id.item_activity_my_recommend_price)).setText(bean.getPrice());
        ((TextView) viewHolder.getView(R.id.item_activity_my_recommend_district)).setText(""
                + (bean.getDistrict() == null ? "" : bean.getDistrict()  ) + bean.getStreet());
        ((TextView) viewHolder.getView(R.id.item_activity_my_recommend_kaipan)).setText("开盘时间" + bean.getKaipan());
        List<String> mList = new ArrayList<>();
        tmpStr = bean.getTag();
        // A null tag string becomes "". Splitting "" gives a single empty element, so getTags
        // receives one "" entry.
        if (tmpStr == null) {
            tmpStr = "";
        }
        String[] tagArr = tmpStr.split("\\|");
        int i = 0;
        for (String s : tagArr) {
            mList.add(s.trim());
            i++;
            // The loop stops after three tags, so any further parts of the split are ignored.
            if (i >= 3) {
                break;
            }
        }
        TagView.Tag[] tags = TagViewUtil.getTags(mList);
        if (tags != null) {
            ((TagView) viewHolder.getView(R.id.item_activity_my_recommend_tagView)).setTags(tags, " ");
        }
    }
}
