/*
 * List adapter for ExpertBean rows that only passes the context, data list and row layout id to
 * the CommonAdapter constructor.
 */
package com.quanonor.fangping.adapter;

import android.content.Context;

import com.quanonor.fangping.bean.ExpertBean;

import java.util.List;

/**
 * 全部法官专家
 */

public class AllJudgerAdapter extends CommonAdapter<ExpertBean> {


    public AllJudgerAdapter(Context context, List<ExpertBean> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
    }


    @Override
    public void setConvertView(CommonViewHolder viewHolder, ExpertBean item) {
    }


}
