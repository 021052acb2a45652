/*
 * Backs an expandable list of wallet records. Each TransactionRecordBean is a group headed by its
 * month, and its record list supplies the child rows. Counts, items and views all read the
 * caller's list by position, so groups and children map straight to list indices.
 */
package com.quanonor.fangping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.quanonor.fangping.R;
import com.quanonor.fangping.bean.TransactionRecordBean;

import java.util.List;

/**
 * Wallet records: one group a month, one child row a record (title, money, date).
 */
public class TransactionRecordAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater;
    private List<TransactionRecordBean> group;

    public TransactionRecordAdapter(Context context, List<TransactionRecordBean> group) {
        inflater = LayoutInflater.from(context);
        this.group = group;
    }

    /**
     * All child lookups go through here. A group's list may be null, and getChildrenCount treats
     * that as zero rows.
     */
    private List<TransactionRecordBean.Record> records(int groupPosition) {
        return group.get(groupPosition).getList();
    }

    @Override
    public int getGroupCount() {
        return group.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<TransactionRecordBean.Record> list = records(groupPosition);
        // For example, a month with a null list reports 0 children, so the child getters are not
        // reached for it.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return group.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return records(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions and hasStableIds is false, so an id does not follow its record
        // when the data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; its month text is set again on every call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_transaction_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_transaction_group_month))
                .setText(group.get(groupPosition).getMonth());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_transaction_record, parent, false);
        }
        TransactionRecordBean.Record record = records(groupPosition).get(childPosition);
        ((TextView) convertView.findViewById(R.id.item_transaction_record_title)).setText(record.getTitle());
        ((TextView) convertView.findViewById(R.id.item_transaction_record_money)).setText(record.getMoney());
        ((TextView) convertView.findViewById(R.id.item_transaction_record_date)).setText(record.getDate());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Records cannot be selected, so a tap on a child row is not treated as a selection.
        return false;
    }
}
