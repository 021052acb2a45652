/*
 * Wraps a single uid string returned on its own by the server.
 */
package com.quanonor.fangping.bean;

import java.io.Serializable;

public class AuthUidBean implements Serializable {

    private String uid;

    public String getUid() {
        return uid;
    }
}
