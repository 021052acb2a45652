/*
 * Wraps a single price value, kept as text.
 */
package com.quanonor.fangping.bean;

import java.io.Serializable;

public class QuestionDetailPayBean implements Serializable {

    private String price;

    public String getPrice() {
        return price;
    }
}
