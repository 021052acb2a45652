/*
 * Single callback that receives an integer type from push handling.
 */
package com.quanonor.fangping.listener;

/**
 * @Description: 推送监听
 */
public interface IPushListener {

    void onJumpMessageViewAction(Integer type);
}
