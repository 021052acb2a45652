// Stand-in for the Tencent IM SDK core (com.tencent.imcore), which no registry serves for a
// JVM: the element list behind a TIMMessage.
// The sender's profile as the core keeps it. No face URL is ever set in process, so it is empty.
package com.tencent.imcore;

public class FriendProfile {
    public byte[] getSFaceURL() {
        return new byte[0];
    }
}
