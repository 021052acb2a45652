/*
 * Shows one message from the user's message list, passed in as a MyMessageBean, in one of two
 * modes chosen by its type. Type "1" is a system message drawn from the bean itself, with the
 * answer button and reply views hidden. Any other type loads the question and its reply in getData
 * and lets the user post an answer through a dialog. After a successful answer, getData runs again
 * so refreshView can switch the button to its answered state. Requests carry the token of the
 * locally saved user.
 */
package com.quanonor.fangping.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quanonor.fangping.R;
import com.quanonor.fangping.activity.BaseActivity;
import com.quanonor.fangping.bean.MessageDetailBean;
import com.quanonor.fangping.bean.MyMessageBean;
import com.quanonor.fangping.bean.UserBean;
import com.quanonor.fangping.http.OkHttpClientManager;
import com.quanonor.fangping.utils.GsonUtil;
import com.quanonor.fangping.utils.SpUtil;
import com.quanonor.fangping.view.CustomDialogBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

public class MessageDetailActivity extends BaseActivity {

    @Bind(R.id.act_my_message_detail_iv1)
    SimpleDraweeView iv1;
    @Bind(R.id.act_my_message_detail_Tv1)
    TextView tv1;
    @Bind(R.id.act_my_message_detail_Tv2)
    TextView tv2;
    @Bind(R.id.act_my_message_detail_iv2)
    SimpleDraweeView iv2;
    @Bind(R.id.act_my_message_detail_btn)
    Button btn;
    /**
     * Set by initArgs from the messageData extra and read in onCreate without a null check, so the
     * activity must be started with an intent built by newIntent.
     */
    private MyMessageBean msgBean;

    /**
     * Stores the message under the key messageData, which initArgs reads back with
     * getSerializableExtra.
     */
    public static Intent newIntent(Context context, MyMessageBean msg) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra("messageData", msg);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message_detail);
        ButterKnife.bind(this);
        initArgs();
        initView();
        // Type "1" fills the screen at once from msgBean while getSystemData still posts the
        // detail request; any other type waits for getData to fill the views.
        if ("1".equals(msgBean.getType())) {
            getSystemData();
            refreshViewForSystem(msgBean);
            initTitle("系统消息");
        } else {
            initTitle("提问回答详情");
            getData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void initArgs() {
        super.initArgs();
        msgBean = (MyMessageBean) getIntent().getSerializableExtra("messageData");
    }

    @Override
    public void initView() {
        super.initView();

        btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.act_my_message_detail_btn:
                // Confirming the one-field dialog sends its text to answerCommit.
                showCustomDialog(this,
                        "请输入答案", "", "", "", "请输入内容",
                        new CustomDialogBuilder.CustomerOnSureListener() {

                            @Override
                            public void onSure(String et1, String et2, String et3) {

                            }

                            @Override
                            public void onSure(String et4) {
                                answerCommit(et4);
                            }
                        }, null);

                break;

            case R.id.title_view_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 获取系统消息数据
     */
    private void getSystemData() {
        // The token comes from the user saved by SpUtil and the id from the passed message;
        // getData posts the same pair to the same endpoint.
        UserBean bean = SpUtil.getInstance(this).getUserInfoFromLoal();
        startAnimation();

        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("token", bean.getToken()),
                new OkHttpClientManager.Param("id", msgBean.getId()),
        };
        OkHttpClientManager.postAsyn("/index.php?g=Message&m=Api&a=messageDetail",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        stopAnimation();
                        showToast("网络请求失败");
                    }

                    @Override
                    public void onResponse(int code, String responeMsg, String jsonString) {
                        stopAnimation();


                    }
                }, params);
    }

    /**
     * 获取消息数据
     */
    private void getData() {
        UserBean bean = SpUtil.getInstance(this).getUserInfoFromLoal();
        startAnimation();

        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("token", bean.getToken()),
                new OkHttpClientManager.Param("id", msgBean.getId()),
        };
        OkHttpClientManager.postAsyn("/index.php?g=Message&m=Api&a=messageDetail",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        stopAnimation();
                        showToast("网络请求失败");
                    }

                    @Override
                    public void onResponse(int code, String responeMsg, String jsonString) {
                        if (tv1 == null) return; // the screen is closed and its views are unbound
                        stopAnimation();


                        // Only code 1 with a body that parses refreshes the screen, and a null
                        // parse result leaves the views unchanged; other codes show the server
                        // message.
                        if (1 == code) {
                            MessageDetailBean messageDetailBean = GsonUtil.jsonToClass(jsonString, MessageDetailBean.class);
                            if (messageDetailBean != null) {
                                refreshView(messageDetailBean);
                            }


                        } else {
                            showToast(responeMsg);
                        }
                    }
                }, params);
    }

    private void refreshView(MessageDetailBean bean) {
        iv1.setImageURI(bean.getQuestion_avatar());
        tv1.setText(bean.getQuestion());

        // An is_reply of "1" shows the reply avatar and text and makes the button gray, disabled
        // and labelled 已回答. Any other value, null included, hides the reply and leaves the orange
        // 回答 button enabled.
        if ("1".equals(bean.getIs_reply())) {

            iv2.setImageURI(bean.getReply_avatar());
            tv2.setText(bean.getReply());

            iv2.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
            btn.setBackgroundResource(R.drawable.selector_btn_gray);
            btn.setEnabled(false);
            btn.setText("已回答");
        } else {
            iv2.setVisibility(View.GONE);
            tv2.setVisibility(View.GONE);
            btn.setBackgroundResource(R.drawable.selector_btn_orange);
            btn.setEnabled(true);
            btn.setText("回答");
        }
    }

    /**
     * Uses the list bean's avatar and content directly and hides everything tied to answering.
     */
    private void refreshViewForSystem(MyMessageBean bean) {
        iv1.setImageURI(bean.getAvatar());
        tv1.setText(bean.getContent());

        btn.setVisibility(View.GONE);
        iv2.setVisibility(View.GONE);
        tv2.setVisibility(View.GONE);
    }


    private void answerCommit(String content) {
        UserBean bean = SpUtil.getInstance(this).getUserInfoFromLoal();
        startAnimation();
        // wenda_id comes from msgBean.getDirect(), not from the message id that getData sends.
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("token", bean.getToken()),
                new OkHttpClientManager.Param("content", content),
                new OkHttpClientManager.Param("wenda_id", msgBean.getDirect()),
        };

        OkHttpClientManager.postAsyn("/index.php?g=Wenda&m=Api&a=postHuifu", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(int code, String responeMsg, String jsonString) {
                // Same unbind check as getData, made through btn. After onDestroy the fields are
                // null, so the response is dropped, the stopAnimation call with it.
                if (btn == null) return;
                stopAnimation();

                if (1 == code) {
                    showToast("提交成功");
                    // Reloading after a successful post lets refreshView switch the button to 已回答
                    // once the server reports is_reply "1".
                    getData();
                } else {
                    showToast(responeMsg);
                }
            }
        }, params);
    }
}
