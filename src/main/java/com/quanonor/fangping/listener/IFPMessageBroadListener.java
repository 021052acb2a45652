package com.quanonor.fangping.listener;

/**
 * @Description: 消息变化通知监听
 */
public interface IFPMessageBroadListener {
    /**
     * Called when the count of unread messages changes.
     */
    void onNewMessageChanged(Integer count);
}
