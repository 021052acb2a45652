/*
 * Fills each city row with the CityBean's name in a single TextView.
 */
package com.quanonor.fangping.adapter.search;

import android.content.Context;
import android.widget.TextView;

import com.quanonor.fangping.R;
import com.quanonor.fangping.adapter.CommonAdapter;
import com.quanonor.fangping.adapter.CommonViewHolder;
import com.quanonor.fangping.bean.CityBean;

import java.util.List;

public class SearchCityAdapter extends CommonAdapter<CityBean> {

    private Context context;

    public SearchCityAdapter(Context context, List<CityBean> data, int layoutId) {
        super(context, data, layoutId);
        this.context = context;
    }

    /**
     * Only the name is read; a null name shows as empty text, since TextView.setText treats null
     * as "".
     */
    @Override
    public void setConvertView(CommonViewHolder viewHolder, CityBean item) {
        ((TextView) viewHolder.getView(R.id.item_activity_search_city_tv)).setText(item.getName());
    }
}
