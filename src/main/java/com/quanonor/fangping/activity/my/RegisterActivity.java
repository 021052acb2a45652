/*
 * Registers a new account by phone number, SMS code and password. getcode posts the phone number
 * to the code endpoint and, on success, starts a 60-step countdown on codeBtn driven by handler
 * messages one second apart. register checks that all three fields are filled, posts them with the
 * push app and channel ids, and saves the returned user. It then waits for AppContext's IM login
 * before returning RESULT_OK to the caller and closing. onDestroy clears pending handler messages
 * so the countdown stops with the screen.
 */
package com.quanonor.fangping.activity.my;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quanonor.fangping.AppContext;
import com.quanonor.fangping.R;
import com.quanonor.fangping.activity.BaseActivity;
import com.quanonor.fangping.bean.UserBean;
import com.quanonor.fangping.http.OkHttpClientManager;
import com.quanonor.fangping.utils.GsonUtil;
import com.quanonor.fangping.utils.SpUtil;
import com.squareup.okhttp.Request;

public class RegisterActivity extends BaseActivity {

    @Bind(R.id.avtivity_my_codeBtn)
    Button codeBtn;

    private EditText phoneEt, codeEt, passwordEt;
    /**
     * Message what-code for the countdown; it is the only value handler reacts to.
     */
    private final int WAIT_MESS_ACTION = 200;
    private Context mContext;

    /**
     * Seconds left on the resend countdown; getcode resets it to 60 before each run.
     */
    private int time = 60;
    // Counts down the resend button once per second
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WAIT_MESS_ACTION:
                    // Trace from time=60: the label shows 60 down to 1, and each of those ticks
                    // reschedules itself after 1000 ms. The message seen at 0 restores the label,
                    // colour and clickability and schedules nothing, leaving time at -1.
                    if (time > 0) {
                        codeBtn.setClickable(false);
                        codeBtn.setText("重新发送(" + time + ")");
                        handler.sendEmptyMessageDelayed(WAIT_MESS_ACTION, 1000);
                        codeBtn.setBackgroundResource(R.drawable.bg_gray);
                    } else {
                        codeBtn.setText("发送验证码");
                        codeBtn.setClickable(true);
                        codeBtn.setBackgroundResource(R.drawable.bg_orange);
                    }
                    time--;
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the IM login callback can reach runOnUiThread through a RegisterActivity cast.
        mContext = this;
        setContentView(R.layout.activity_my_register);
        // Must run after setContentView and before initView, which sets a listener on codeBtn.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        initTitle("");

        findViewById(R.id.avtivity_my_registerBtn).setOnClickListener(this);
        codeBtn.setOnClickListener(this);
        phoneEt = (EditText) findViewById(R.id.activity_my_register_phone);
        codeEt = (EditText) findViewById(R.id.activity_my_register_code);
        passwordEt = (EditText) findViewById(R.id.activity_my_register_password);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.avtivity_my_registerBtn:
                register();
                break;
            case R.id.avtivity_my_codeBtn:
                getcode();
                break;
            case R.id.title_view_back:
                finish();
                break;
        }
    }


    public void getcode() {
        String phone = phoneEt.getText().toString().trim();
        // The phone is trimmed first, so an entry of only spaces counts as empty and no request is
        // sent.
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        startAnimation();

        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("phone", phone),
        };

        OkHttpClientManager.postAsyn("/index.php?g=User&m=Register&a=getcode", new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(int errorcode, String message, String response) {
                stopAnimation();
                if (errorcode == 1) {
                    showToast("短信发送成功");
                    time = 60;
                    // Sending at once shows 60 immediately; the countdown then keeps codeBtn
                    // unclickable until it reaches 0.
                    handler.sendEmptyMessage(WAIT_MESS_ACTION);
                } else {
                    showToast(message);
                }
            }
        }, params);
    }

    public void register() {
        String phone = phoneEt.getText().toString().trim();
        String code = codeEt.getText().toString().trim();
        String password = passwordEt.getText().toString().trim();
        // Checks run phone, code, password in that order; the first empty one shows its toast and
        // stops before any request.
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            return;
        }

        startAnimation();
        // The push app id and channel id held by AppContext are sent with the form as app_id and
        // channel.
        String appid = AppContext.getInstance().baiduPushAppID;
        String channelId = AppContext.getInstance().baiduPushAppChannelID;
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("phone", phone),
                new OkHttpClientManager.Param("code", code),
                new OkHttpClientManager.Param("pwd", password),
                new OkHttpClientManager.Param("app_id", appid),
                new OkHttpClientManager.Param("channel", channelId),
                new OkHttpClientManager.Param("device_type", "3")
        };
        OkHttpClientManager.postAsyn("/index.php?g=User&m=Register&a=doregister", new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(int errorcode, final String message, String response) {
                stopAnimation();
                // The response is parsed before the error code is checked, but the parsed user is
                // only used on code 1.
                UserBean userBean = GsonUtil.jsonToClass(response, UserBean.class);
                if (errorcode == 1) {
                    // The animation restarts to cover the IM login step that follows saving the
                    // user.
                    startAnimation();
                    SpUtil.getInstance(RegisterActivity.this).saveUserInfoTolocal(userBean);
                    AppContext.getInstance().getUserSigLoginIm(new AppContext.FPImLoginActionCallBack() {
                        @Override
                        public void onLoginSuccessed(final boolean successed) {
                            ((RegisterActivity)mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    stopAnimation();
                                    if (successed) {
                                        setResult(RESULT_OK);
                                        finish();
                                    } else {
                                        showToast("网络失败~");
                                        Log.i("Think", "新增提示...");
                                    }
                                }
                            });
                        }
                    });

                } else {
                    stopAnimation();
                    showToast(message);
                }
            }
        }, params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every queued countdown message so handleMessage no longer touches codeBtn after
        // the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
