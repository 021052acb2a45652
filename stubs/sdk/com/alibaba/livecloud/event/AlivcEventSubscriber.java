// Stand-in for the Alibaba live push SDK (com.alibaba.livecloud), which no registry serves: a
// recorder device that keeps the state it is given and calls its listeners; see AlivcMediaRecorder.
// Which response gets the events of one type.
package com.alibaba.livecloud.event;

public class AlivcEventSubscriber {
    private final int eventType;
    private final AlivcEventResponse response;

    public AlivcEventSubscriber(int eventType, AlivcEventResponse response) {
        this.eventType = eventType;
        this.response = response;
    }

    public int getEventType() {
        return eventType;
    }

    public AlivcEventResponse getResponse() {
        return response;
    }
}
