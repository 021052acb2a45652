package com.quanonor.fangping.listener;

/**
 * @Description: 跳转到详情页面监听器
 */
public interface IGroupChatListener {
    /**
     * Called when a group message row is tapped; index is its position in the message list.
     */
    void onGroupMessageItem(Integer index);
}
