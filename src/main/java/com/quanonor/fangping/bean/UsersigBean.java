/*
 * Pairs an identifier with its usersig string, both read only.
 */
package com.quanonor.fangping.bean;

import java.io.Serializable;

public class UsersigBean implements Serializable {

    private String identifier;
    private String usersig;

    public String getIdentifier() {
        return identifier;
    }

    public String getUsersig() {
        return usersig;
    }
}
