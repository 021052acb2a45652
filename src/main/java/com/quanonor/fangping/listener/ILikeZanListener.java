package com.quanonor.fangping.listener;

/** @Description: 点赞 赞 打赏 监听 */
public interface ILikeZanListener {
    /** 页面跳转监听 */
    void onJumpViewAction(String index);

    /** 点赞监听 */
    void onLike(String infoType ,String actionType ,String id);

    /** 赞监听 */
    void onZan(String infoType ,String actionType ,String id);

    /** 打赏监听 */
    void onShang(String infoType ,String id);

    /** 付费查看监听 */
    void onPayViewAction(Object data);
}
