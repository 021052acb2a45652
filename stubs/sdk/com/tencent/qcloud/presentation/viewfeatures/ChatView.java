// Stand-in for the Tencent IM chat module (com.tencent.qcloud.*, a source module that comes with
// the IM SDK and is served by no registry), working on the in-process IM stand-in.
// What a chat screen shows for the presenter.
package com.tencent.qcloud.presentation.viewfeatures;

import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;

import java.util.List;

public interface ChatView {
    /** One new message; null only asks for a redraw. */
    void showMessage(TIMMessage message);

    /** Stored messages, newest first. */
    void showMessage(List<TIMMessage> messages);

    void clearAllMessage();

    void onSendMessageSuccess(TIMMessage message);

    void onSendMessageFail(int code, String desc, TIMMessage message);

    void sendImage();

    void sendPhoto();

    void sendText();

    void sendFile();

    void startSendVoice();

    void endSendVoice();

    void cancelSendVoice();

    void sendVideo(String fileName);

    void sending();

    void showDraft(TIMMessageDraft draft);
}
