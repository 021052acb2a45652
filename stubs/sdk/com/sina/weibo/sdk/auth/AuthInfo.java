// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk, old auth API), which no registry serves:
// a sign-in service stand-in; see SsoHandler.
// The app's key, redirect and scope; nothing checks them here.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
