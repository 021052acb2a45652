// Stand-in for the Tencent IM chat module (com.tencent.qcloud.*, a source module that comes with
// the IM SDK and is served by no registry), working on the in-process IM stand-in.
// A chat row's message.
package com.tencent.qcloud.timchat.model;

import com.tencent.TIMMessage;

public abstract class Message {
    /** Rows further apart than this (seconds) get a time header. */
    private static final long TIME_GAP = 300;

    protected TIMMessage message;
    private boolean hasTime;
    private String desc = "";

    public TIMMessage getMessage() {
        return message;
    }

    public boolean isSelf() {
        return message.isSelf();
    }

    /** Decides the time header against the message shown just above; null means none. */
    public void setHasTime(TIMMessage previous) {
        hasTime = previous == null || message.timestamp() - previous.timestamp() > TIME_GAP;
    }

    public boolean hasTime() {
        return hasTime;
    }

    /** A note shown with the row, such as why it was not delivered. */
    public void setDesc(String desc) {
        this.desc = desc == null ? "" : desc;
    }

    public String getDesc() {
        return desc;
    }

    /** The text a row shows. */
    public abstract String getSummary();
}
