/*
 * Binds the ask-question layout's twelve views into the matching fields of AskUserActivity and
 * sets them back to null on unbind. Binding looks up each id in the source and casts the found
 * view to the field's type. It fails, naming the quoted field, when an id is absent.
 */
package com.quanonor.fangping.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanonor.fangping.R;

public class AskUserActivity$$ViewBinder<T extends AskUserActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required, so this must run after the layout has been set; AskUserActivity
   * calls it right after setContentView.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // mainLayout is the screen's root container, and the activity uses clicks on it to hide the
    // category popup.
    view = finder.findRequiredView(source, R.id.activity_ask_user, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.activity_ask_user, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.activity_ask_user_et, "field 'editText'");
    target.editText = finder.castView(view, R.id.activity_ask_user_et, "field 'editText'");
    view = finder.findRequiredView(source, R.id.activity_ask_user_shuziTv, "field 'shuziTv'");
    target.shuziTv = finder.castView(view, R.id.activity_ask_user_shuziTv, "field 'shuziTv'");
    view = finder.findRequiredView(source, R.id.activity_ask_user_money, "field 'moneyTv'");
    target.moneyTv = finder.castView(view, R.id.activity_ask_user_money, "field 'moneyTv'");
    view = finder.findRequiredView(source, R.id.activity_ask_user_button, "field 'commitBtn'");
    target.commitBtn = finder.castView(view, R.id.activity_ask_user_button, "field 'commitBtn'");
    view = finder.findRequiredView(source, R.id.activity_ask_user_popTitleTv, "field 'popTitleTv'");
    target.popTitleTv = finder.castView(view, R.id.activity_ask_user_popTitleTv, "field 'popTitleTv'");
    view = finder.findRequiredView(source, R.id.activity_ask_user_popTitleLayout, "field 'popTitleLayout'");
    target.popTitleLayout = finder.castView(view, R.id.activity_ask_user_popTitleLayout, "field 'popTitleLayout'");
    view = finder.findRequiredView(source, R.id.activity_ask_user_popContentLayout, "field 'popContentLayout'");
    target.popContentLayout = finder.castView(view, R.id.activity_ask_user_popContentLayout, "field 'popContentLayout'");
    view = finder.findRequiredView(source, R.id.activity_ask_user_loupanTv, "field 'loupanTv'");
    target.loupanTv = finder.castView(view, R.id.activity_ask_user_loupanTv, "field 'loupanTv'");
    view = finder.findRequiredView(source, R.id.activity_ask_user_zhishiTv, "field 'zhishiTv'");
    target.zhishiTv = finder.castView(view, R.id.activity_ask_user_zhishiTv, "field 'zhishiTv'");
    view = finder.findRequiredView(source, R.id.activity_ask_user_otherTv, "field 'otherTv'");
    target.otherTv = finder.castView(view, R.id.activity_ask_user_otherTv, "field 'otherTv'");
    // searchEt is bound like any other edit text, although the activity turns off typing in it and
    // uses it only as a tap target.
    view = finder.findRequiredView(source, R.id.activity_ask_user_search_et, "field 'searchEt'");
    target.searchEt = finder.castView(view, R.id.activity_ask_user_search_et, "field 'searchEt'");
  }

  /**
   * AskUserActivity calls this from onDestroy. Afterwards moneyTv is null, and the fee-request
   * callback checks for that to skip updating a closed screen.
   */
  @Override public void unbind(T target) {
    target.mainLayout = null;
    target.editText = null;
    target.shuziTv = null;
    target.moneyTv = null;
    target.commitBtn = null;
    target.popTitleTv = null;
    target.popTitleLayout = null;
    target.popContentLayout = null;
    target.loupanTv = null;
    target.zhishiTv = null;
    target.otherTv = null;
    target.searchEt = null;
  }
}
