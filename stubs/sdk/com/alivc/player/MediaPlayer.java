// Stand-in for the Alibaba player SDK (com.alivc.player), which no registry serves: the listener
// types and scaling modes of the player; see AliVcMediaPlayer.
package com.alivc.player;

public interface MediaPlayer {

    enum VideoScalingMode {
        VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
    }

    interface MediaPlayerPreparedListener {
        void onPrepared();
    }

    interface MediaPlayerErrorListener {
        void onError(int what, int extra);
    }

    interface MediaPlayerInfoListener {
        void onInfo(int what, int extra);
    }

    interface MediaPlayerStopedListener {
        void onStopped();
    }

    interface MediaPlayerCompletedListener {
        void onCompleted();
    }
}
