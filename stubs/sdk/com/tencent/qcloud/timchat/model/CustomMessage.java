// Stand-in for the Tencent IM chat module (com.tencent.qcloud.*, a source module that comes with
// the IM SDK and is served by no registry), working on the in-process IM stand-in.
// A message that is no chat text, such as a group system notice; chat lists leave it out.
package com.tencent.qcloud.timchat.model;

import com.tencent.TIMMessage;

public class CustomMessage extends Message {

    public enum Type {
        TYPING, INVALID
    }

    private final Type type;

    public CustomMessage(TIMMessage message, Type type) {
        this.message = message;
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    @Override
    public String getSummary() {
        return "";
    }
}
