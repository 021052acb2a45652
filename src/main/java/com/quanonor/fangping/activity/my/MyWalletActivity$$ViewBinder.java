/*
 * Wires the required balance TextView, found by id, into a MyWalletActivity's myWalletMoney field
 * on bind, and sets that field back to null on unbind.
 */
package com.quanonor.fangping.activity.my;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanonor.fangping.R;

public class MyWalletActivity$$ViewBinder<T extends MyWalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, naming field 'myWalletMoney' in its message.
    view = finder.findRequiredView(source, R.id.activity_my_wallet_money, "field 'myWalletMoney'");
    target.myWalletMoney = finder.castView(view, R.id.activity_my_wallet_money, "field 'myWalletMoney'");
  }

  @Override
  public void unbind(T target) {
    target.myWalletMoney = null;
  }
}
