/*
 * Signs a user in with a phone and password, or through WeChat, QQ or Weibo authorization, and
 * every path ends in a POST through OkHttpClientManager. The password path runs from the login
 * button into login(). The third-party paths take a token or code from their SDK and meet in
 * authBind: WeChat through the local broadcast receiver, QQ through onActivityResult feeding
 * mTencentLogin, and Weibo through AuthListener. A successful server reply saves the user with
 * SpUtil and runs AppContext's getUserSigLoginIm. When that reports success, the activity
 * broadcasts a user info change, returns RESULT_OK and finishes.
 */
package com.quanonor.fangping.activity.my;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quanonor.fangping.AppContext;
import com.quanonor.fangping.R;
import com.quanonor.fangping.activity.BaseActivity;
import com.quanonor.fangping.bean.AuthUidBean;
import com.quanonor.fangping.bean.UserBean;
import com.quanonor.fangping.http.OkHttpClientManager;
import com.quanonor.fangping.utils.GsonUtil;
import com.quanonor.fangping.utils.SpUtil;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.squareup.okhttp.Request;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录界面
 *
 */
public class LoginActivity extends BaseActivity {

    /**
     * Filled by LoginActivity$$ViewBinder when onCreate calls ButterKnife.bind, and nulled by
     * ButterKnife.unbind in onDestroy; login() reads this field and loginPassword.
     */
    @Bind(R.id.activity_login_phone)
    EditText loginPhone;

    @Bind(R.id.activity_login_password)
    EditText loginPassword;

    /**
     * Registered with LocalBroadcastManager in initBroadcast and unregistered in onDestroy, so it
     * hears broadcasts only while this activity is alive.
     */
    private BroadcastReceiver receiver;

    //微信登录
    private IWXAPI api;

    //QQ登录
    private IUiListener mTencentLogin;

    //新浪登录
    private SsoHandler mSsoHandler;

    /**
     * Set to this in onCreate; the getUserSigLoginIm callbacks cast it back to LoginActivity to
     * reach runOnUiThread.
     */
    private Context mContext;

    /**
     * Request code for RegisterActivity; onActivityResult treats RESULT_OK under this code as a
     * completed sign-in.
     */
    private final int GO_REGISTER_VIEW = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The layout must be set before ButterKnife.bind and initView, because both look up views
        // inside it.
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initArgs();
        initView();

        initBroadcast();
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before super.onDestroy, so no WeChat code can reach
        // authBind from a closing screen; the bound fields are cleared last.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void initArgs() {
        super.initArgs();

    }

    @Override
    public void initView() {
        super.initView();

        // Each clickable element routes to this activity's onClick, which dispatches on the view
        // id.
        findViewById(R.id.activity_login_forgetpswTv).setOnClickListener(this); //忘记密码
        findViewById(R.id.activity_login_loginBtn).setOnClickListener(this); //登录
        findViewById(R.id.activity_login_registerLayout).setOnClickListener(this); //客户注册
        findViewById(R.id.activity_login_wxLayout).setOnClickListener(this); //微信登录
        findViewById(R.id.activity_login_qqLayout).setOnClickListener(this); //QQ登录
        findViewById(R.id.activity_login_sinaLayout).setOnClickListener(this); //新浪登录
        findViewById(R.id.activity_login_backLayout).setOnClickListener(this); //返回
    }

    private void initBroadcast() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // Only a non-empty weixincode extra triggers authBind. The code travels in the
                // openid slot with an empty code parameter, so for a code of abc the request posts
                // code="" and openid="abc" with type Weixin.
                String weixinCode = intent.getStringExtra("weixincode");
                if (null != weixinCode && weixinCode.length() > 0) {
                    authBind("Weixin", "", weixinCode);
                }
            }
        };


        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quanonor.fangping.ACTION_AUTH_INFO_CHANGE");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }


    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The base handler runs first; ids not listed in the switch fall to default and do nothing
        // here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_login_forgetpswTv: //忘记密码
                startActivity(new Intent(this, FindPswActivity.class));
                break;
            case R.id.activity_login_loginBtn: //登录
                login();
                break;
            case R.id.activity_login_registerLayout: //客户注册
                // Started for a result so that a successful registration, returned as RESULT_OK
                // under GO_REGISTER_VIEW, also closes this screen as signed in.
                startActivityForResult(new Intent(this, RegisterActivity.class), GO_REGISTER_VIEW);
                break;
            case R.id.activity_login_wxLayout: //微信登录
                // A new IWXAPI is created and registered on every tap. sendReq only starts the
                // authorization and returns nothing to this method; the only consumer of a WeChat
                // code shown here is the receiver from initBroadcast.
                api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
                api.registerApp("YOUR_WEIXIN_APP_ID");

                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "userauth";
                api.sendReq(req);
                break;

            case R.id.activity_login_qqLayout: //QQ登录
                Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", AppContext.getInstance());
                // Kept in a field because onActivityResult passes it to Tencent.handleResultData
                // for request code 11101, which is how the SDK delivers the outcome to this
                // listener.
                mTencentLogin = new IUiListener() {
                    @Override
                    public void onComplete(Object response) {
                        if (null != response) {
                            // The response is cast to JSONObject. If access_token or openid is
                            // missing, getString throws, the exception is only printed and
                            // authBind is not called.
                            JSONObject jsonObject = (JSONObject) response;
                            try {
                                String token = jsonObject.getString("access_token");
                                String openId = jsonObject.getString("openid");

                                authBind("Qq", token, openId);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Log.e("Think -QQ", "onComplete");
                        }
                    }

                    @Override
                    public void onError(UiError uiError) {
                        Log.e("Think -QQ", "" + uiError);
                    }

                    @Override
                    public void onCancel() {
                        Log.e("Think -QQ", "onCancel");
                    }
                };

                mTencent.loginServerSide(this, "", mTencentLogin);
                break;

            case R.id.activity_login_sinaLayout: //新浪登录
                // AuthInfo takes the app key, a redirect URL and an empty scope; the outcome of
                // authorize reaches the AuthListener passed to it.
                AuthInfo mAuthInfo = new AuthInfo(this, "YOUR_SINA_APP_KEY", "http://www.sina.com", "");
                mSsoHandler = new SsoHandler(this, mAuthInfo);

                mSsoHandler.authorize(new AuthListener());
                break;
            case R.id.activity_login_backLayout:
                finish();
                break;
            default:
                break;
        }
    }

    //登录
    private void login() {
        // Both inputs are trimmed, so entries made only of whitespace count as empty and are
        // stopped with a toast before any request is made.
        String phone = loginPhone.getText().toString().trim();
        String password = loginPassword.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            return;
        }

        // The animation covers the request. onError and onResponse stop it, and a code 1 reply
        // restarts it until getUserSigLoginIm reports back.
        startAnimation();

        // The push app id and channel from AppContext are sent with the credentials; device_type
        // is fixed at "3" here, while authBind sends "0".
        String appid = AppContext.getInstance().baiduPushAppID;
        String channelId = AppContext.getInstance().baiduPushAppChannelID;

        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("phone", phone),
                new OkHttpClientManager.Param("pwd", password),
                new OkHttpClientManager.Param("app_id", appid),
                new OkHttpClientManager.Param("channel", channelId),
                new OkHttpClientManager.Param("device_type", "3")
        };


        OkHttpClientManager.postAsyn("/index.php?g=User&m=Public&a=doLogin", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(int code, String responeMsg, String jsonString) {
                stopAnimation();
                // Only code 1 counts as success; any other code shows the server's message as a
                // toast.
                if (1 == code) {
                    UserBean userBean = GsonUtil.jsonToClass(jsonString, UserBean.class);
                    startAnimation();
                    // The user is saved before getUserSigLoginIm runs. If that step fails, the
                    // user stays saved, but the screen stays open with a toast.
                    SpUtil.getInstance(LoginActivity.this).saveUserInfoTolocal(userBean);

                    // runOnUiThread moves the finishing work onto the main thread, whatever thread
                    // the callback arrives on.
                    AppContext.getInstance().getUserSigLoginIm(new AppContext.FPImLoginActionCallBack() {
                        @Override
                        public void onLoginSuccessed(final boolean isOK) {
                            ((LoginActivity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    stopAnimation();
                                    if (isOK) {
                                        // This is a global broadcast, separate from the
                                        // LocalBroadcastManager channel used for the WeChat code;
                                        // RESULT_OK tells the caller that sign-in succeeded.
                                        sendBroadcast(new Intent("com.quanonor.fangping.ACTION_USER_INFO_CHANGE"));
                                        setResult(Activity.RESULT_OK);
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
                    showToast(responeMsg);
                }
            }
        }, params);
    }


    /**
     * 第三方授权登录绑定
     *
     * @param type
     * @param codeToken
     * @param openid
     */
    private void authBind(String type, String codeToken, String openid) {
        // Callers pass the provider type with its credentials. QQ passes ("Qq", access_token,
        // openid), Weibo passes ("Sina", token, uid) and WeChat passes ("Weixin", "", code).
        startAnimation();

        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("code", codeToken),
                new OkHttpClientManager.Param("openid", openid),
                new OkHttpClientManager.Param("type", type),
                new OkHttpClientManager.Param("device_type", "0")
        };

        OkHttpClientManager.postAsyn("/index.php?g=Api&m=Oauth&a=OauthLogin", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                stopAnimation();
                showToast("网络请求失败");
            }

            @Override
            public void onResponse(int code, String responeMsg, String jsonString) {
                stopAnimation();
                // Code 1 returns only a uid: this screen closes and BindPhoneActivity opens for
                // that uid. finish only marks the activity to close, so the startActivity call
                // after it still runs from here.
                if (1 == code) {

                    AuthUidBean userBean = GsonUtil.jsonToClass(jsonString, AuthUidBean.class);

                    finish();

                    String uid = userBean.getUid();
                    startActivity(BindPhoneActivity.newIntentForAuth(LoginActivity.this, uid));

                } else if (2 == code) {
                    // Code 2 returns a full user and then follows the same save, getUserSigLoginIm
                    // and finish sequence as login().
                    UserBean userBean = GsonUtil.jsonToClass(jsonString, UserBean.class);
                    startAnimation();
                    SpUtil.getInstance(LoginActivity.this).saveUserInfoTolocal(userBean);

                    AppContext.getInstance().getUserSigLoginIm(new AppContext.FPImLoginActionCallBack() {
                        @Override
                        public void onLoginSuccessed(final boolean isOK) {
                            ((LoginActivity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    stopAnimation();
                                    if (isOK) {
                                        sendBroadcast(new Intent("com.quanonor.fangping.ACTION_USER_INFO_CHANGE"));
                                        setResult(Activity.RESULT_OK);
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
                    showToast(responeMsg);
                }
            }
        }, params);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; any other result code is ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == GO_REGISTER_VIEW) {
                // A completed registration is handled like login()'s success path: the same
                // broadcast, RESULT_OK and finish.
                sendBroadcast(new Intent("com.quanonor.fangping.ACTION_USER_INFO_CHANGE"));
                setResult(Activity.RESULT_OK);
                finish();
            } else if (requestCode == 11101) {
                // QQ 登录结果
                Tencent.handleResultData(data, mTencentLogin);
            }
        }
    }

    /**
     * 新浪登录回调
     */
    class AuthListener implements WeiboAuthListener {

        /**
         * A valid session sends the Weibo token and uid to authBind with type Sina. Otherwise a
         * failure message, with any returned code appended, is written to the log and nothing else
         * happens.
         */
        @Override
        public void onComplete(Bundle values) {

            // 从 Bundle 中解析 Token
            Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);

            mAccessToken.getPhoneNum();

            if (mAccessToken.isSessionValid()) {

                Log.e("Think - Sina", "" + mAccessToken.getUid());

                authBind("Sina", mAccessToken.getToken(), mAccessToken.getUid());

            } else {
                String code = values.getString("code");
                String message = "认证失败~";
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }

                Log.e("Think - Sina", "" + message);
            }
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onWeiboException(WeiboException e) {
            Log.e("Think - Sina", "Auth exception : " + e.getMessage());
        }
    }
}
