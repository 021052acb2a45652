/*
 * Callback for a long press on a RecyclerView row, with view and position.
 */
package com.quanonor.fangping.listener;

import android.view.View;

/**
 * @Description:RecyclerView 长按监听
 */
public interface IRecyclerViewItemLongClickListener {
    void onItemLongClick(View view, int position);
}
