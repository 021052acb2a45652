// Stand-in for the Tencent IM SDK (old com.tencent.* API), which no registry serves for a JVM:
// part of an in-process message bus; see TIMManager.
package com.tencent;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
