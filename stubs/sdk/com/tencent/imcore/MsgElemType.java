// Stand-in for the Tencent IM SDK core (com.tencent.imcore), which no registry serves for a
// JVM: the element list behind a TIMMessage.
package com.tencent.imcore;

public enum MsgElemType {
    kText, kGroupReport
}
