/*
 * Sends feedback. The commit button reads both fields, trimmed, and posts them with the stored
 * token while the loading animation runs. Whatever the status, the server's message is shown as a
 * toast. Only status 1 also finishes the screen, so a rejected entry keeps the typed text for
 * another try.
 */
package com.quanonor.fangping.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.quanonor.fangping.R;
import com.quanonor.fangping.activity.BaseActivity;
import com.quanonor.fangping.bean.UserBean;
import com.quanonor.fangping.http.OkHttpClientManager;
import com.quanonor.fangping.utils.SpUtil;
import com.squareup.okhttp.Request;

/**
 * Feedback form: the text and an optional contact go to the backend for the token user. The
 * server's message is shown, and the screen closes once it accepts.
 */
public class FeedbackActivity extends BaseActivity {

    private EditText contentEt;
    private EditText contactEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        initTitle("意见反馈");
        contentEt = (EditText) findViewById(R.id.activity_feedback_contentEt);
        contactEt = (EditText) findViewById(R.id.activity_feedback_contactEt);
        findViewById(R.id.activity_feedback_commitBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_view_back:
                finish();
                break;
            case R.id.activity_feedback_commitBtn:
                commit();
                break;
        }
    }

    /**
     * No check is made on this side: an empty content field is sent as an empty string, and the
     * server decides. Each tap sends its own request.
     */
    private void commit() {
        UserBean user = SpUtil.getInstance(this).getUserInfoFromLoal();
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("token", user.getToken()),
                new OkHttpClientManager.Param("content", contentEt.getText().toString().trim()),
                new OkHttpClientManager.Param("contact", contactEt.getText().toString().trim())
        };
        startAnimation();
        OkHttpClientManager.postAsyn("/index.php?g=User&m=Profile&a=feedback", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A network failure keeps the screen open with both fields intact.
                stopAnimation();
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(int status, String message, String data) {
                stopAnimation();
                showToast(message);
                if (status == 1) {
                    finish();
                }
            }
        }, params);
    }
}
