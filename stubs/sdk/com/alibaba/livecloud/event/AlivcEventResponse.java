// Stand-in for the Alibaba live push SDK (com.alibaba.livecloud), which no registry serves: a
// recorder device that keeps the state it is given and calls its listeners; see AlivcMediaRecorder.
package com.alibaba.livecloud.event;

public interface AlivcEventResponse {
    void onEvent(AlivcEvent event);
}
