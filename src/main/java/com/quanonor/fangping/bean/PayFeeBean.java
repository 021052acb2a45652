/*
 * Wraps a single fee value, kept as text.
 */
package com.quanonor.fangping.bean;

import java.io.Serializable;

public class PayFeeBean implements Serializable {

    private String fee;

    public String getFee() {
        return fee;
    }
}
