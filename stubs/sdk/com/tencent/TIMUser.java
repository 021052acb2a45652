// Stand-in for the Tencent IM SDK (old com.tencent.* API), which no registry serves for a JVM:
// part of an in-process message bus; see TIMManager.
// The account to log in; only the identifier matters in process, app id and account type do not.
package com.tencent;

public class TIMUser {
    private String identifier;

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setAppIdAt3rd(String appIdAt3rd) {
    }

    public void setAccountType(String accountType) {
    }
}
