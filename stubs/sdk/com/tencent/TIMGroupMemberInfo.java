// Stand-in for the Tencent IM SDK (old com.tencent.* API), which no registry serves for a JVM:
// part of an in-process message bus; see TIMManager.
// Nothing sets group name cards in process, so the card is empty.
package com.tencent;

public class TIMGroupMemberInfo {
    public String getNameCard() {
        return "";
    }
}
