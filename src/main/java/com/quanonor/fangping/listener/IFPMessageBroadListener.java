package com.quanonor.fangping.listener;

/**
 * @Description: 消息变化通知监听
 */
public interface IFPMessageBroadListener {
    /**
     * Called when messages change; type tells listeners which kind changed.
     */
    void onNewMessageChanged(Integer type);
}
