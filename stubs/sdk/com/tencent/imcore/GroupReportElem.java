// Stand-in for the Tencent IM SDK core (com.tencent.imcore), which no registry serves for a
// JVM: the element list behind a TIMMessage.
// A group system notice; its type tells what happened (255 is the app's red packet).
package com.tencent.imcore;

public class GroupReportElem {
    private final int type;

    public GroupReportElem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
