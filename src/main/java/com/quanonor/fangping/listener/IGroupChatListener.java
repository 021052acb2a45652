package com.quanonor.fangping.listener;

/**
 * @Description: 跳转到详情页面监听器
 */
public interface IGroupChatListener {
    /**
     * Called for a group message item; mGroupType selects the detail target.
     */
    void onGroupMessageItem(Integer mGroupType);
}
