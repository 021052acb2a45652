package com.quanonor.fangping.listener;

/**
 * @Description: 关注监听
 */
public interface IFPConcerListener {
    /**
     * Called when the follow action of a row is tapped; index is the row's position in the list.
     */
    void onChangeConcerAction(Integer index);
}
