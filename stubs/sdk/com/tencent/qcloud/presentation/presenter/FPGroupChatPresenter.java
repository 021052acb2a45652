// Stand-in for the Tencent IM chat module (com.tencent.qcloud.*, a source module that comes with
// the IM SDK and is served by no registry), working on the in-process IM stand-in.
// Joins a ChatView to one conversation (a group or a user): shows its stored messages on start,
// then each new one, and sends through TIMManager.
package com.tencent.qcloud.presentation.presenter;

import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMValueCallBack;
import com.tencent.qcloud.presentation.viewfeatures.ChatView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FPGroupChatPresenter {
    private final ChatView view;
    private final String identify;
    private final TIMConversationType type;
    /** Messages sent here reach the view through onSendMessageSuccess, not through the listener. */
    private final Set<Long> sentHere = new HashSet<>();

    private final TIMMessageListener listener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> messages) {
            for (TIMMessage message : messages) {
                if (message.isIn(type, identify) && !sentHere.contains(message.getMsgUniqueId())) {
                    view.showMessage(message);
                }
            }
            return false;
        }
    };

    public FPGroupChatPresenter(ChatView view, String identify, TIMConversationType type) {
        this.view = view;
        this.identify = identify;
        this.type = type;
    }

    public void start() {
        TIMManager.getInstance().addMessageListener(listener);
        view.showMessage(TIMManager.getInstance().getMessages(type, identify));
    }

    public void stop() {
        TIMManager.getInstance().removeMessageListener(listener);
    }

    public void sendMessage(final TIMMessage message) {
        sentHere.add(message.getMsgUniqueId());
        TIMManager.getInstance().sendMessage(type, identify, message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                view.onSendMessageFail(code, desc, message);
            }

            @Override
            public void onSuccess(TIMMessage sent) {
                view.onSendMessageSuccess(sent);
            }
        });
    }

    /** The stand-in keeps no unread counts (nothing in the app reads them), so nothing to mark. */
    public void readMessages() {
    }
}
