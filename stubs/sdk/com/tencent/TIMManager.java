// Stand-in for the Tencent IM SDK (old com.tencent.* API), which no registry serves for a JVM:
// an in-process message bus. It holds the logged-in identifier, the listeners and the local
// message store; a message sent to a group or a user is stored and reaches every listener of this
// process. Results and messages arrive later on the main looper, as the real service's would.
package com.tencent;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.imcore.Elem;
import com.tencent.imcore.GroupReportElem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;

    private static final TIMManager INSTANCE = new TIMManager();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final List<TIMMessage> store = new ArrayList<>();
    private String loginUser = "";

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    static void fail(final TIMCallBack callBack, final int code, final String desc) {
        post(() -> callBack.onError(code, desc));
    }

    /** Logs in with an identifier and a user signature; both are required. */
    public void login(int sdkAppId, TIMUser user, String userSig, final TIMCallBack callBack) {
        final String identifier = user == null ? null : user.getIdentifier();
        if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
            fail(callBack, ERR_INVALID_PARAMETERS, "identifier and user signature are required");
            return;
        }
        post(() -> {
            loginUser = identifier;
            callBack.onSuccess();
        });
    }

    /** The logged-in identifier, "" before login. */
    public String getLoginUser() {
        return loginUser;
    }

    public void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Drops the conversation's messages from the local store. */
    public synchronized boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        boolean any = false;
        for (Iterator<TIMMessage> it = store.iterator(); it.hasNext(); ) {
            TIMMessage message = it.next();
            if (message.isIn(type, peer)) {
                message.status = TIMMessageStatus.HasDeleted;
                it.remove();
                any = true;
            }
        }
        return any;
    }

    /** The stored messages of a conversation, newest first. */
    public synchronized List<TIMMessage> getMessages(TIMConversationType type, String peer) {
        List<TIMMessage> result = new ArrayList<>();
        for (TIMMessage message : store) {
            if (message.isIn(type, peer)) {
                result.add(0, message);
            }
        }
        return result;
    }

    /**
     * Sends from the logged-in user to a group (which the user must have joined) or to a user,
     * stores the message and hands it to every listener.
     */
    public void sendMessage(TIMConversationType type, String peer, final TIMMessage message,
                            final TIMValueCallBack<TIMMessage> callBack) {
        int code = 0;
        String desc = null;
        if (loginUser.isEmpty()) {
            code = ERR_NOT_LOGGED_IN;
            desc = "not logged in";
        } else if (TextUtils.isEmpty(peer)) {
            code = ERR_INVALID_PARAMETERS;
            desc = "no receiver";
        } else if (type == TIMConversationType.Group && !TIMGroupManager.getInstance().isMember(peer, loginUser)) {
            code = TIMGroupManager.ERR_NOT_MEMBER;
            desc = "not a member of group " + peer;
        }
        if (code != 0) {
            message.status = TIMMessageStatus.SendFail;
            final int c = code;
            final String d = desc;
            post(() -> callBack.onError(c, d));
            return;
        }
        message.sender = loginUser;
        deliver(type, peer, message);
        post(() -> callBack.onSuccess(message));
    }

    /**
     * What the IM server's REST interface does for the app's server: a group system notice of the
     * given report type (255 for a red packet) to everyone in the group.
     */
    public void sendGroupSystemNotice(String groupId, int reportType) {
        TIMMessage notice = new TIMMessage();
        notice.msg.addElem(new Elem(new GroupReportElem(reportType)));
        notice.sender = "@TIM#SYSTEM";
        deliver(TIMConversationType.Group, groupId, notice);
    }

    private void deliver(TIMConversationType type, String peer, final TIMMessage message) {
        message.conversationType = type;
        message.receiver = peer;
        message.timestamp = System.currentTimeMillis() / 1000;
        message.status = TIMMessageStatus.SendSucc;
        synchronized (this) {
            store.add(message);
        }
        post(() -> {
            for (TIMMessageListener listener : listeners) {
                listener.onNewMessages(Collections.singletonList(message));
            }
        });
    }
}
