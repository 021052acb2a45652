package com.quanonor.fangping;

import com.facebook.soloader.SoLoader;

/** The app's own Application under Robolectric: Fresco's native loader has no library dir there. */
public class TestApp extends AppContext {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
