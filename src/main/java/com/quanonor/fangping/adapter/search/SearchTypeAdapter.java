/*
 * Binds each search-type row by writing the SearchTypeBean's content and amount into two TextViews
 * of the row layout given to the constructor.
 */
package com.quanonor.fangping.adapter.search;

import android.content.Context;
import android.widget.TextView;

import com.quanonor.fangping.R;
import com.quanonor.fangping.adapter.CommonAdapter;
import com.quanonor.fangping.adapter.CommonViewHolder;
import com.quanonor.fangping.bean.SearchTypeBean;

import java.util.List;

/**
 * FileName: SearchTypeAdapter.java
 */
public class SearchTypeAdapter extends CommonAdapter<SearchTypeBean> {

    private Context context;

    public SearchTypeAdapter(Context context, List<SearchTypeBean> data, int layoutId) {
        super(context, data, layoutId);
        this.context = context;
    }

    /**
     * Both texts are rewritten on every bind, so text left on the views by an earlier bind is
     * replaced.
     */
    @Override
    public void setConvertView(CommonViewHolder viewHolder, SearchTypeBean item) {
        ((TextView) viewHolder.getView(R.id.item_activity_search_type_contentTv)).setText(item.getContent());
        ((TextView) viewHolder.getView(R.id.item_activity_search_type_amountTv)).setText(item.getAmount());
    }
}
