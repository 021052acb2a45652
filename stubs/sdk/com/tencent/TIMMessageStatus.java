// Stand-in for the Tencent IM SDK (old com.tencent.* API), which no registry serves for a JVM:
// part of an in-process message bus; see TIMManager.
package com.tencent;

public enum TIMMessageStatus {
    Sending, SendSucc, SendFail, HasDeleted
}
