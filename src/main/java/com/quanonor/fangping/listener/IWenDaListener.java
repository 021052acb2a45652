/*
 * Single callback carrying an AllListBean and an integer type value.
 */
package com.quanonor.fangping.listener;

import com.quanonor.fangping.bean.AllListBean;

/**
 * @Description: 问答行为监听
 */
public interface IWenDaListener {
    void onPayViewAction(AllListBean bean, Integer type);
}
