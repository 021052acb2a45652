/*
 * Binds a phone number to the account named by the uid extra, using an SMS verification code.
 * getcode posts the phone number to request a code, then starts a 60-second countdown on codeBtn
 * that is driven by handler. register posts phone, code and mUid, saves the returned UserBean and
 * logs in to IM. On success it broadcasts a user-info change, sets RESULT_OK and finishes, so a
 * caller that started it for a result can tell whether binding completed.
 */
package com.quanonor.fangping.activity.my;

import android.content.Context;
import android.content.Intent;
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

public class BindPhoneActivity extends BaseActivity {

    @Bind(R.id.activity_my_bind_codeBtn)
    Button codeBtn;

    private EditText phoneEt;
    private EditText codeEt;
    private Context mContext;
    /**
     * Read from the "uid" extra set by newIntentForAuth and sent as the uid parameter in register.
     */
    private String mUid;

    public static Intent newIntentForAuth(Context context, String uid) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("uid", uid);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_bind);
        ButterKnife.bind(this);
        initView();

        // Read after initView, which is enough because mUid is only used once register runs from a
        // click.
        mUid = getIntent().getStringExtra("uid");

    }

    @Override
    public void initView() {
        super.initView();
        initTitle("");
        findViewById(R.id.avtivity_my_bindphone).setOnClickListener(this);
        codeBtn.setOnClickListener(this);

        phoneEt = (EditText) findViewById(R.id.activity_my_bind_phone);
        codeEt = (EditText) findViewById(R.id.activity_my_bind_code);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_view_back:
                finish();
                break;
            case R.id.activity_my_bind_codeBtn:
                getcode();
                break;

            case R.id.avtivity_my_bindphone:
                register();
                break;
            default:
                break;
        }
    }


    /**
     * 获取验证码
     *
     */
    public void getcode() {

        // Only emptiness of the trimmed number is checked here; its format is left to the server,
        // whose msg is shown on a non-1 status.
        String registerPhone  = phoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(registerPhone)) {
            showToast("请输入手机号");
        } else {
            startAnimation();
            OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                    new OkHttpClientManager.Param("phone", registerPhone),
            };
            OkHttpClientManager.postAsyn("/index.php?g=User&m=Register&a=getcode", new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    stopAnimation();
                    showToast("网络请求失败");
                }
                @Override
                public void onResponse(int status, String msg, String jsonStr) {

                    stopAnimation();
                    if (status == 1) {
                        showToast("短信发送成功");

                        // time is reset to 60 before the first tick, so every successful request
                        // starts the countdown from the top.
                        time = 60;
                        handler.sendEmptyMessage(WAIT_MESS_ACTION);

                    } else {
                        showToast(msg);
                    }
                }
            }, params);
        }
    }

    /**
     * 注册
     */
    public void register() {

        String phoneStr  = phoneEt.getText().toString().trim();
        String codeStr  = codeEt.getText().toString().trim();
        if(TextUtils.isEmpty(phoneStr)){
            showToast("请输入手机号");
        }else if(TextUtils.isEmpty(codeStr)){
            showToast("请输入验证码");
        }else{
            startAnimation();

            OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("phone", phoneStr),
                new OkHttpClientManager.Param("code", codeStr),
                new OkHttpClientManager.Param("uid", mUid),
            };

            OkHttpClientManager.postAsyn("/index.php?g=Api&m=Oauth&a=bind", new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    stopAnimation();
                    showToast("网络请求失败");
                }
                @Override
                public void onResponse(int status, String msg, String jsonStr) {
                    // The bean is parsed before the status is checked but is only used when status
                    // is 1.
                    UserBean userBean = GsonUtil.jsonToClass(jsonStr, UserBean.class);

                    if (status == 1) {

                        // The indicator stays up through the IM login and is stopped inside the
                        // UI-thread runnable, whether or not the login succeeded.
                        startAnimation();

                        //注册成功就保存用户信息,并且去登陆IM
                        SpUtil.getInstance(BindPhoneActivity.this).saveUserInfoTolocal(userBean);

                        AppContext.getInstance().getUserSigLoginIm(new AppContext.FPImLoginActionCallBack() {
                            @Override
                            public void onLoginSuccessed(final boolean isOK) {

                                ((BindPhoneActivity) mContext).runOnUiThread(new Runnable(){
                                    @Override
                                    public void run(){

                                        stopAnimation();

                                        if(isOK) {

                                            // Notifies any receiver registered for this action
                                            // that the user info changed; setResult then tells the
                                            // caller the binding completed.
                                            sendBroadcast(new Intent("com.quanonor.fangping.ACTION_USER_INFO_CHANGE"));
                                            setResult(RESULT_OK);
                                            finish();
                                        }else{
                                            showToast("网络失败~");
                                            Log.i("Think","新增提示...");
                                        }

                                    }
                                });
                            }//end FPImLoginActionCallBack
                        });

                    } else {
                        stopAnimation();
                        showToast(msg);
                    }
                }
            }, params);
        }
    }


    /**
     * WAIT_MESS_ACTION tags the countdown ticks and time holds the seconds left.
     */
    private final int WAIT_MESS_ACTION = 200;
    private int time = 60;
    /**
     * Each tick with time above 0 disables codeBtn, shows the remaining seconds and schedules the
     * next tick 1000 ms later; a tick at 0 restores the button. time drops after every tick, so a
     * run from 60 shows 60 down to 1, and the tick at 0 re-enables the button and leaves time at
     * -1.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WAIT_MESS_ACTION:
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

                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping pending ticks keeps the countdown from touching codeBtn after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
