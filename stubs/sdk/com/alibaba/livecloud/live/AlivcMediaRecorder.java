// Stand-in for the Alibaba live push SDK (com.alibaba.livecloud), which no registry serves: a
// recorder device with no camera or network behind it. It keeps the flags, camera and the
// prepared / recording state it is given. prepare() attaches the device and session and sends
// event 4 (initialised); startRecord() reports the connection as connecting (1) then connected (2)
// and sends events 1 (audio capture started) and 3 (video encoder started). Listeners and event
// responses are called with the next messages on the main looper.
package com.alibaba.livecloud.live;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

import com.alibaba.livecloud.event.AlivcEvent;
import com.alibaba.livecloud.event.AlivcEventResponse;
import com.alibaba.livecloud.event.AlivcEventSubscriber;

import java.util.HashMap;
import java.util.Map;

public class AlivcMediaRecorder {
    private static final int EVENT_AUDIO_CAPTURE_SUCCESS = 1;
    private static final int EVENT_VIDEO_ENCODER_SUCCESS = 3;
    private static final int EVENT_INIT_DONE = 4;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Integer, AlivcEventResponse> subscribers = new HashMap<>();
    private OnRecordStatusListener recordStatusListener;
    private OnNetworkStatusListener networkStatusListener;
    /** Beauty, flash, mute and the like: nothing here acts on them. */
    private int flags;
    private int cameraFacing;
    private boolean prepared;
    private boolean recording;

    AlivcMediaRecorder() {
    }

    public void init(Context context) {
    }

    public void addFlag(int flag) {
        flags |= flag;
    }

    public void removeFlag(int flag) {
        flags &= ~flag;
    }

    /** Turns to the other camera (0 back, 1 front) and returns it. */
    public int switchCamera() {
        cameraFacing = cameraFacing == 1 ? 0 : 1;
        return cameraFacing;
    }

    public void prepare(Map<String, Object> config, Surface surface) {
        Object facing = config.get("camera-facing");
        if (facing instanceof Integer) {
            cameraFacing = (Integer) facing;
        }
        prepared = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (recordStatusListener != null) {
                    recordStatusListener.onDeviceAttach();
                    recordStatusListener.onSessionAttach();
                }
            }
        });
        send(EVENT_INIT_DONE);
    }

    public void setPreviewSize(int width, int height) {
    }

    public void focusing(float x, float y) {
    }

    /** Pushes to url; the recorder must be prepared and the url given. */
    public void startRecord(String url) {
        if (!prepared) {
            throw new IllegalStateException("startRecord before prepare");
        }
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("no push url");
        }
        recording = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (networkStatusListener != null) {
                    networkStatusListener.onConnectionStatusChange(1);
                    networkStatusListener.onConnectionStatusChange(2);
                }
            }
        });
        send(EVENT_AUDIO_CAPTURE_SUCCESS);
        send(EVENT_VIDEO_ENCODER_SUCCESS);
    }

    public void stopRecord() {
        recording = false;
    }

    /** Back to unprepared; the session and the device detach. */
    public void reset() {
        boolean wasPrepared = prepared;
        recording = false;
        prepared = false;
        if (wasPrepared) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (recordStatusListener != null) {
                        recordStatusListener.onSessionDetach();
                        recordStatusListener.onDeviceDetach();
                    }
                }
            });
        }
    }

    public void release() {
        recording = false;
        prepared = false;
        subscribers.clear();
        recordStatusListener = null;
        networkStatusListener = null;
    }

    public void subscribeEvent(AlivcEventSubscriber subscriber) {
        subscribers.put(subscriber.getEventType(), subscriber.getResponse());
    }

    public void unSubscribeEvent(int eventType) {
        subscribers.remove(eventType);
    }

    public void setOnRecordStatusListener(OnRecordStatusListener listener) {
        recordStatusListener = listener;
    }

    public void setOnNetworkStatusListener(OnNetworkStatusListener listener) {
        networkStatusListener = listener;
    }

    /** With no device or network behind it, this recorder has no errors to report. */
    public void setOnRecordErrorListener(OnLiveRecordErrorListener listener) {
    }

    private void send(final int eventType) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                AlivcEventResponse response = subscribers.get(eventType);
                if (response != null) {
                    response.onEvent(new AlivcEvent(eventType, null));
                }
            }
        });
    }
}
