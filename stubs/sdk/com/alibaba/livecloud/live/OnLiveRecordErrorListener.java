// Stand-in for the Alibaba live push SDK (com.alibaba.livecloud), which no registry serves: a
// recorder device that keeps the state it is given and calls its listeners; see AlivcMediaRecorder.
package com.alibaba.livecloud.live;

public interface OnLiveRecordErrorListener {
    void onError(int errorCode);
}
