/*
 * Resets a password by phone. One button asks the server to text a code to the entered number, and
 * the other sends the phone, code and new password. Both requests go through
 * OkHttpClientManager.postAsyn, show the loading animation until a reply or error arrives, and
 * report the outcome in a toast. The screen closes only after a successful reset. onClick relies
 * on initView having looked up the fields, which onCreate does right after setContentView.
 */
package com.quanonor.fangping.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quanonor.fangping.R;
import com.quanonor.fangping.activity.BaseActivity;
import com.quanonor.fangping.http.OkHttpClientManager;
import com.squareup.okhttp.Request;

public class FindPswActivity extends BaseActivity {

    private EditText phoneEt;
    private EditText codeEt;
    private EditText passwordEt;
    private Button codeBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_find_psw);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        // An empty title is passed, so no title text is set for this screen.
        initTitle("");
        findViewById(R.id.avtivity_my_findpswBtn).setOnClickListener(this);
        codeBtn = (Button)findViewById(R.id.activity_my_find_codeBtn);
        codeBtn.setOnClickListener(this);
        phoneEt = (EditText)findViewById(R.id.activity_my_find_phone);
        codeEt = (EditText)findViewById(R.id.activity_my_find_code);
        passwordEt = (EditText)findViewById(R.id.activity_my_find_password);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.avtivity_my_findpswBtn:
                confirm();
                break;
            case R.id.title_view_back:
                finish();
                break;
            case R.id.activity_my_find_codeBtn:
                getCode();
                break;
        }
    }

    private void confirm() {
        // Inputs are trimmed first, so input that is only spaces counts as empty. Fields are
        // checked in order phone, code, password, and only the first missing one is reported.
        String phone = phoneEt.getText().toString().trim();
        String code = codeEt.getText().toString().trim();
        String password = passwordEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
        } else if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
        } else if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
        } else {
            startAnimation();
            // The password is sent under the key pwd exactly as typed, apart from the trimming
            // above.
            OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                    new OkHttpClientManager.Param("phone", phone),
                    new OkHttpClientManager.Param("code", code),
                    new OkHttpClientManager.Param("pwd", password),
            };
            OkHttpClientManager.postAsyn("/index.php?g=User&m=Register&a=forgetPwd", new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    stopAnimation();
                    showToast("网络请求失败");
                }

                @Override
                public void onResponse(int state, String msg, String jsonData) {
                    stopAnimation();
                    // Only state 1 is success: a toast confirms it and the activity finishes. Any
                    // other state keeps the screen open and shows the server's msg.
                    if (state == 1) {
                        showToast("修改成功");
                        finish();
                    } else {
                        showToast(msg);
                    }
                }
            }, params);
        }
    }

    private void getCode() {
        String phone = phoneEt.getText().toString().trim();
        // Only emptiness is checked here; the phone's format is not validated before the request.
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
        } else {
            startAnimation();
            OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                    new OkHttpClientManager.Param("phone", phone)
            };
            OkHttpClientManager.postAsyn("/index.php?g=User&m=Register&a=getcode", new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    stopAnimation();
                    showToast("网络请求失败");
                }

                @Override
                public void onResponse(int state, String msg, String jsonData) {
                    stopAnimation();
                    // A state of 1 only confirms that the send was requested; the code itself is
                    // not returned or stored, and the user types it into codeEt.
                    if (state == 1) {
                        showToast("短信发送成功");
                    } else {
                        showToast(msg);
                    }
                }
            }, params);
        }
    }
}
