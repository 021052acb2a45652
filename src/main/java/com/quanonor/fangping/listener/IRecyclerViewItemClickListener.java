/*
 * Callback for a tap on a RecyclerView row, with view and position.
 */
package com.quanonor.fangping.listener;

import android.view.View;

/**
 * @Description: RecyclerView item点击监听
 */
public interface IRecyclerViewItemClickListener {

    void onItemClick(View view, int position);

}
