// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk, old auth API), which no registry serves: a
// sign-in service stand-in with no Weibo app or server behind it. authorize signs in at once: the
// listener gets, with the next message on the main looper, an answer holding the uid of this
// device's Weibo user (the same on every call) and an access_token made fresh for this call (and
// no phone number, which only Weibo would know).
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

public class SsoHandler {
    private static final long EXPIRES_IN_SECONDS = 30L * 24 * 3600;
    private static final String UID = String.valueOf(ThreadLocalRandom.current().nextLong(1000000000L, 10000000000L));

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(final WeiboAuthListener listener) {
        final Bundle values = new Bundle();
        values.putString("uid", UID);
        values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
        values.putString("expires_in", String.valueOf(EXPIRES_IN_SECONDS));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(values);
            }
        });
    }
}
