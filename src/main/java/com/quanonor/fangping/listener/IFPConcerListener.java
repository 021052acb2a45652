package com.quanonor.fangping.listener;

/**
 * @Description: 关注监听
 */
public interface IFPConcerListener {
    /**
     * Called when the concern state changes; type is passed as given.
     */
    void onChangeConcerAction(Integer type);
}
