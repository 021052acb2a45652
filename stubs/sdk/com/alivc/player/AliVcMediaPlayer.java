// Stand-in for the Alibaba player SDK (com.alivc.player), which no registry serves: a player
// with no decoder or network behind it that keeps its prepared / playing state and calls its
// listeners with the next message on the main looper. prepareAndPlay() with a stream address is
// prepared and playing (onPrepared); without one it fails with error 502 (no input file). A live
// stream has no duration (0) and never completes; no buffering info is reported.
package com.alivc.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceView;

public class AliVcMediaPlayer {
    private static final int ERROR_NO_INPUT_FILE = 502;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer.MediaPlayerPreparedListener preparedListener;
    private MediaPlayer.MediaPlayerErrorListener errorListener;
    private MediaPlayer.MediaPlayerStopedListener stoppedListener;
    private boolean prepared;
    private boolean playing;
    private int errorCode;

    public AliVcMediaPlayer(Context context, SurfaceView surfaceView) {
    }

    public void setPreparedListener(MediaPlayer.MediaPlayerPreparedListener listener) {
        preparedListener = listener;
    }

    public void setErrorListener(MediaPlayer.MediaPlayerErrorListener listener) {
        errorListener = listener;
    }

    /** No buffering or render info is ever reported. */
    public void setInfoListener(MediaPlayer.MediaPlayerInfoListener listener) {
    }

    /** A live stream never completes. */
    public void setCompletedListener(MediaPlayer.MediaPlayerCompletedListener listener) {
    }

    public void setStopedListener(MediaPlayer.MediaPlayerStopedListener listener) {
        stoppedListener = listener;
    }

    public void setDefaultDecoder(int decoder) {
    }

    public void prepareAndPlay(String url) {
        if (TextUtils.isEmpty(url)) {
            errorCode = ERROR_NO_INPUT_FILE;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (errorListener != null) {
                        errorListener.onError(ERROR_NO_INPUT_FILE, 0);
                    }
                }
            });
            return;
        }
        errorCode = 0;
        prepared = true;
        playing = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            }
        });
    }

    public void play() {
        playing = prepared;
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        boolean wasPrepared = prepared;
        prepared = false;
        playing = false;
        if (wasPrepared) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (stoppedListener != null) {
                        stoppedListener.onStopped();
                    }
                }
            });
        }
    }

    public void reset() {
        prepared = false;
        playing = false;
    }

    public void destroy() {
        reset();
        preparedListener = null;
        errorListener = null;
        stoppedListener = null;
    }

    public void setVideoSurface(Surface surface) {
    }

    public void setSurfaceChanged() {
    }

    public void releaseVideoSurface() {
    }

    public void setVideoScalingMode(MediaPlayer.VideoScalingMode mode) {
    }

    public int getDuration() {
        return 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** No playback properties are measured, so the default comes back. */
    public double getPropertyDouble(int key, double defaultValue) {
        return defaultValue;
    }
}
