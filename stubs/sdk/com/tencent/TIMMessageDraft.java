// Stand-in for the Tencent IM SDK (old com.tencent.* API), which no registry serves for a JVM:
// part of an in-process message bus; see TIMManager.
// No draft is ever kept, so the class holds nothing.
package com.tencent;

public class TIMMessageDraft {
}
