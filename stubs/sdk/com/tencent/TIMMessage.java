// Stand-in for the Tencent IM SDK (old com.tencent.* API), which no registry serves for a JVM:
// part of an in-process message bus; see TIMManager.
// A message: its elements sit in the core object msg; TIMManager stamps sender, conversation,
// time and status when it is sent.
package com.tencent;

import com.tencent.imcore.Msg;

import java.util.concurrent.atomic.AtomicLong;

public class TIMMessage {
    private static final AtomicLong NEXT_ID = new AtomicLong();

    public final Msg msg = new Msg();
    private final long uniqueId = NEXT_ID.incrementAndGet();
    String sender = "";
    String receiver = "";
    TIMConversationType conversationType;
    long timestamp = System.currentTimeMillis() / 1000;
    TIMMessageStatus status = TIMMessageStatus.Sending;

    public String getSender() {
        return sender;
    }

    public TIMUserProfile getSenderProfile() {
        return new TIMUserProfile(sender);
    }

    /** A member profile exists only for group messages. */
    public TIMGroupMemberInfo getSenderGroupMemberProfile() {
        return conversationType == TIMConversationType.Group ? new TIMGroupMemberInfo() : null;
    }

    public TIMMessageStatus status() {
        return status;
    }

    public long getMsgUniqueId() {
        return uniqueId;
    }

    /** Seconds since the epoch. */
    public long timestamp() {
        return timestamp;
    }

    public boolean isSelf() {
        return sender.equals(TIMManager.getInstance().getLoginUser());
    }

    /** Whether this message belongs to the logged-in user's conversation of that type with peer. */
    public boolean isIn(TIMConversationType type, String peer) {
        if (type != conversationType || peer == null) {
            return false;
        }
        if (type == TIMConversationType.Group) {
            return peer.equals(receiver);
        }
        String self = TIMManager.getInstance().getLoginUser();
        return (sender.equals(self) && receiver.equals(peer)) || (sender.equals(peer) && receiver.equals(self));
    }
}
