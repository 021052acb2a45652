// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: a
// location device that reports the position set in LocationClient.
// Each start() reports the set position once to every registered listener, with the next message
// on the main looper.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    /** The position reported: system properties location.latitude / location.longitude, else Beijing. */
    public static double mockLatitude = Double.parseDouble(System.getProperty("location.latitude", "39.915"));
    public static double mockLongitude = Double.parseDouble(System.getProperty("location.longitude", "116.404"));
    private static final float ACCURACY_METRES = 30f;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = new BDLocation(mockLatitude, mockLongitude, ACCURACY_METRES);
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }
}
