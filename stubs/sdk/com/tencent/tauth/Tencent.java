// Stand-in for the QQ connect SDK (com.tencent.tauth), which no registry serves: a sign-in
// service stand-in with no QQ app or server behind it. loginServerSide signs in at once: the
// listener gets, with the next message on the main looper, a JSON answer holding an access_token
// made fresh for this call and the openid of this device's QQ user, the same on every call.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.UUID;

public class Tencent {
    private static final long EXPIRES_IN_SECONDS = 90L * 24 * 3600;
    private static final String OPENID = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int loginServerSide(Activity activity, String scope, final IUiListener listener) {
        final JSONObject response = new JSONObject();
        try {
            response.put("access_token", UUID.randomUUID().toString().replace("-", ""));
            response.put("openid", OPENID);
            response.put("expires_in", EXPIRES_IN_SECONDS);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
        return 0;
    }

    /** The answer never comes back through an activity result here, so there is none to hand on. */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }
}
