// Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves: there is no push
// server here, so initialising connects to nothing and no push ever arrives.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
    }
}
