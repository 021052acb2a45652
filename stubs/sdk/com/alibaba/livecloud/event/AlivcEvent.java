// Stand-in for the Alibaba live push SDK (com.alibaba.livecloud), which no registry serves: a
// recorder device that keeps the state it is given and calls its listeners; see AlivcMediaRecorder.
package com.alibaba.livecloud.event;

import android.os.Bundle;

public class AlivcEvent {
    private final int eventType;
    private final Bundle bundle;

    public AlivcEvent(int eventType, Bundle bundle) {
        this.eventType = eventType;
        this.bundle = bundle;
    }

    public int getEventType() {
        return eventType;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
