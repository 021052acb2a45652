/*
 * Application subclass that installs MultiDex, initializes Fresco and exposes itself and its
 * context through static fields, so onCreate must run before any static accessor is used.
 * asyncIMProfile runs only for a logged-in user and calls getUserSigLoginIm, which posts the saved
 * token to the server for a user signature. It then logs into the IM SDK with that signature and
 * reports the outcome through the stored FPImLoginActionCallBack. Both login and asyncIMProfile
 * load a profile into mCurUserProfile. showShare builds a one-key share dialog, and the class also
 * holds a push listener.
 */
package com.quanonor.fangping;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDex;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.quanonor.fangping.bean.UserBean;
import com.quanonor.fangping.bean.UsersigBean;
import com.quanonor.fangping.http.OkHttpClientManager;
import com.quanonor.fangping.listener.IPushListener;
import com.quanonor.fangping.utils.GsonUtil;
import com.quanonor.fangping.utils.SpUtil;
import com.squareup.okhttp.Request;
import com.tencent.TIMCallBack;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMManager;
import com.tencent.TIMUser;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class AppContext extends Application {
    /**
     * Assigned in onCreate and null before it; asyncIMProfile reads it to reach SpUtil.
     */
    public static Context ApplicationContext;

    public static final int PAGE_SIZE = 25;

    /**
     * getInstance returns this field, so it yields null until onCreate has run.
     */
    public static AppContext instance;
    /**
     * Two async callbacks write this, the self-profile fetch after login and the users-profile
     * fetch in asyncIMProfile; whichever finishes last wins, and it stays null until one succeeds.
     */
    public TIMUserProfile mCurUserProfile;

    //建议在Application中调用MultiDex初始化。
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing here, before onCreate, lets classes from secondary dex files load during
        // startup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ApplicationContext = getApplicationContext();
        // Fresco has to be initialized before any Drawee view is inflated.
        Fresco.initialize(this);

    }

    public static AppContext getInstance() {
        return instance;
    }

    /**
     * 获取当前应用的包信息，获取失败时返回空的 PackageInfo
     */
    public PackageInfo getPackageInfo() {
        PackageInfo pi = null;
        try {
            PackageManager pm = getPackageManager();
            pi = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
        // The result is never null; on NameNotFoundException the caller gets a PackageInfo with
        // default field values, such as versionCode 0 and a null versionName.
        if (pi == null) {
            pi = new PackageInfo();
        }
        return pi;
    }

    /**
     * 异步获取用户Profile
     */
    public void asyncIMProfile() {
        boolean isLogined = SpUtil.getInstance(ApplicationContext).getUserIsLogined() ;
         // When no user is logged in, nothing is requested and mCurUserProfile is left unchanged.
         if (isLogined){
             AppContext.getInstance().getUserSigLoginIm(new FPImLoginActionCallBack() {
                 @Override
                 public void onLoginSuccessed(boolean flag) {
                     // The flag is not checked here, so the users-profile request is also made
                     // after a failed login.
                     List<String> users= new ArrayList<String>();
                     UserBean userBean = SpUtil.getInstance( AppContext.ApplicationContext).getUserInfoFromLoal();
                     users.add(userBean.getUid());
                     TIMFriendshipManager.getInstance().getUsersProfile(users, new TIMValueCallBack<List<TIMUserProfile>>(){
                         @Override
                         public void onError(int i, String s) {

                         }

                         @Override
                         public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                             // With several profiles, only the last one is kept; an empty list
                             // leaves the field as it was.
                             for(TIMUserProfile profile : timUserProfiles) {
                                 mCurUserProfile = profile;
                             }
                         }
                     });
                }
             });
         }
    }

    /**
     * IM登录返回
     */
    public interface FPImLoginActionCallBack {
        void onLoginSuccessed(boolean flag);
    }
    /**
     * Only one listener is held, so a second call made before the first response arrives redirects
     * both results to the newer listener.
     */
    private FPImLoginActionCallBack onimLoginActionListener;

    /**
     * 得到Im sig签名
     * @param imListener
     */
    public void getUserSigLoginIm(FPImLoginActionCallBack imListener) {
        onimLoginActionListener = imListener;
        UserBean userBean = SpUtil.getInstance(this).getUserInfoFromLoal();
        // The saved token is the only POST parameter.
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{new OkHttpClientManager.Param("token", userBean.getToken())};
        OkHttpClientManager.postAsyn("/index.php?g=Im&m=Api&a=getUsersig", new OkHttpClientManager.ResultCallback<String>(){
            @Override
            public void onError(Request used, Exception e) {
            }
            @Override
            public void onResponse(int code, String msg, String response) {
                Log.e("IM_SDK", ":"+msg);
                // Code 1 means success, and every other code reports false; with code 1 but an
                // unparsable body, the listener is never called.
                if (code == 1){
                    UsersigBean result = GsonUtil.jsonToClass(response, UsersigBean.class);
                    if(result!=null) {
                        TIMUser timuser = new TIMUser();
                        timuser.setAppIdAt3rd("YOUR_IM_SDK_APP_ID");
                        timuser.setAccountType("YOUR_IM_ACCOUNT_TYPE");
                        timuser.setIdentifier(result.getIdentifier());
                        TIMManager.getInstance().login( 0, timuser, result.getUsersig(),new TIMCallBack() {
                            @Override
                            public void onError(int i, String s) {
                                onimLoginActionListener.onLoginSuccessed(false);
                                Log.e("IM_SDK", "登录IMSDK失败"+"Code:"+i+":"+s);
                            }
                            @Override
                            public void onSuccess() {
                                Log.e("IM_SDK", "登录IMSDK成功");
                                // This fetch is asynchronous and the listener is called right
                                // after it starts, so mCurUserProfile may still hold its old value
                                // inside onLoginSuccessed(true).
                                TIMFriendshipManager.getInstance().getSelfProfile(new TIMValueCallBack<TIMUserProfile>() {
                                    @Override
                                    public void onError(int i, String s) { }
                                    @Override
                                    public void onSuccess(TIMUserProfile timUserProfile) { mCurUserProfile = timUserProfile; }
                                });
                                onimLoginActionListener.onLoginSuccessed(true);
                            }
                        });
                    }
                } else {
                    onimLoginActionListener.onLoginSuccessed(false);
                }
            }
        }, params);
    }


    /****************************************** 分享 **********************************************/
    public String baiduPushAppID;
    public String baiduPushAppChannelID;

    /**
     * 调用分享
     */
    public static void showShare(Context context,Integer shareType) {
        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(false);
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setDialogMode();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        //用于分享时显示标题
        oks.setTitle("房龙APP，购房新IP");
        //用于点击分享之后点击信息跳转的url
        if (1 == shareType) {
            oks.setUrl("http://duxiu.baiduux.com/h5/3215b9b5-0c97-5ccf-5932-9b651209535b.html");
        } else {
            oks.setUrl("http://www.housing-app.example");
        }
        //用于分享文本时显示内容
        if (1 == shareType) {
            oks.setText("这是一款用全新理念并通过各种玩法来整合房地产资源并刺激房地产行业的问答类内容平台。更多详情请戳：http://duxiu.baiduux.com/h5/3215b9b5-0c97-5ccf-5932-9b651209535b.html");
        } else {
            oks.setText("这是一款用全新理念并通过各种玩法来整合房地产资源并刺激房地产行业的问答类内容平台。更多详情请戳：http://www.housing-app.example");
        }

        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // The callback runs for whichever platform the user picks, so every platform gets
                // the same share type.
                paramsToShare.setShareType(4);
            }
        });
        oks.show(context);
    }

    /**
     * 推送监听
     */

    private IPushListener pushListener;

    public IPushListener getPushListener() {
        return pushListener;
    }

    /**
     * Replaces any earlier listener; only one is held.
     */
    public void setPushListener(IPushListener pushListener) {
        this.pushListener = pushListener;
    }
}
