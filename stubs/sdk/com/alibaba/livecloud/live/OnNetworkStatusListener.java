// Stand-in for the Alibaba live push SDK (com.alibaba.livecloud), which no registry serves: a
// recorder device that keeps the state it is given and calls its listeners; see AlivcMediaRecorder.
package com.alibaba.livecloud.live;

public interface OnNetworkStatusListener {
    boolean onNetworkReconnectFailed();

    void onNetworkBusy();

    void onNetworkFree();

    /** 1 connecting, 2 connected, 4 closed. */
    void onConnectionStatusChange(int status);
}
