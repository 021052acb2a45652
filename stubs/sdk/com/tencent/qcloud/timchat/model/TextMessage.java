// Stand-in for the Tencent IM chat module (com.tencent.qcloud.*, a source module that comes with
// the IM SDK and is served by no registry), working on the in-process IM stand-in.
package com.tencent.qcloud.timchat.model;

import android.text.Editable;

import com.tencent.TIMMessage;
import com.tencent.imcore.Elem;
import com.tencent.imcore.MsgElemType;

public class TextMessage extends Message {

    /** A new message holding the text typed so far (copied, so the field may be cleared). */
    public TextMessage(Editable s) {
        message = new TIMMessage();
        message.msg.addElem(new Elem(s.toString()));
    }

    public TextMessage(TIMMessage message) {
        this.message = message;
    }

    @Override
    public String getSummary() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < message.msg.elemSize(); i++) {
            Elem elem = message.msg.getElem(i);
            if (elem.getType() == MsgElemType.kText) {
                text.append(elem.getText());
            }
        }
        return text.toString();
    }
}
