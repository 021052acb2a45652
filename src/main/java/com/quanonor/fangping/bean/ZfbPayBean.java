/*
 * Carries two strings, sign and str, as a Serializable pair with accessors; toString prints both
 * in full, so logging an instance writes out the sign value.
 */
package com.quanonor.fangping.bean;

import java.io.Serializable;

public class ZfbPayBean implements Serializable {

    private String sign;
    private String str;

    @Override
    public String toString() {
        return "ZfbPayBean{" +
                "sign='" + sign + '\'' +
                ", str='" + str + '\'' +
                '}';
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }
}
