package com.quanonor.fangping.listener;

/** @Description: 点赞 赞 打赏 监听 */
public interface ILikeZanListener {
    /** 页面跳转监听 */
    void onJumpViewAction(String url);

    /** 点赞监听 */
    void onLike(String id ,String status ,String type);

    /** 赞监听 */
    void onZan(String id ,String status ,String type);

    /** 打赏XX */
    void onShang(String id ,String money);

    /** 打赏监听 */
    void onPayViewAction(Object data);
}
