// Stand-in for the Tencent IM chat module (com.tencent.qcloud.*, a source module that comes with
// the IM SDK and is served by no registry), working on the in-process IM stand-in.
package com.tencent.qcloud.timchat.model;

import com.tencent.TIMMessage;
import com.tencent.imcore.MsgElemType;

public final class MessageFactory {
    private MessageFactory() {
    }

    /** A TextMessage for text, a CustomMessage (INVALID) for anything else, null when empty. */
    public static Message getMessage(TIMMessage message) {
        if (message.msg.elemSize() == 0) {
            return null;
        }
        if (message.msg.getElem(0).getType() == MsgElemType.kText) {
            return new TextMessage(message);
        }
        return new CustomMessage(message, CustomMessage.Type.INVALID);
    }
}
