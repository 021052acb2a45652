// Stand-in for the Tencent IM SDK (old com.tencent.* API), which no registry serves for a JVM:
// part of an in-process message bus; see TIMManager.
// Group membership of the identifiers logged in in this process.
package com.tencent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TIMGroupManager {
    static final int ERR_NOT_MEMBER = 10007;
    static final int ERR_ALREADY_MEMBER = 10013;

    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    private final Map<String, Set<String>> members = new HashMap<>();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    synchronized boolean isMember(String groupId, String identifier) {
        Set<String> group = members.get(groupId);
        return group != null && group.contains(identifier);
    }

    /** Joins the logged-in user to the group; joining twice answers ERR_ALREADY_MEMBER. */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack callBack) {
        String self = TIMManager.getInstance().getLoginUser();
        if (self.isEmpty()) {
            TIMManager.fail(callBack, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (groupId == null || groupId.isEmpty()) {
            TIMManager.fail(callBack, TIMManager.ERR_INVALID_PARAMETERS, "no group id");
            return;
        }
        synchronized (this) {
            Set<String> group = members.get(groupId);
            if (group == null) {
                group = new HashSet<>();
                members.put(groupId, group);
            }
            if (!group.add(self)) {
                TIMManager.fail(callBack, ERR_ALREADY_MEMBER, "already a member of group " + groupId);
                return;
            }
        }
        TIMManager.post(callBack::onSuccess);
    }

    public void quitGroup(String groupId, TIMCallBack callBack) {
        String self = TIMManager.getInstance().getLoginUser();
        synchronized (this) {
            Set<String> group = members.get(groupId);
            if (group == null || !group.remove(self)) {
                TIMManager.fail(callBack, ERR_NOT_MEMBER, "not a member of group " + groupId);
                return;
            }
        }
        TIMManager.post(callBack::onSuccess);
    }
}
