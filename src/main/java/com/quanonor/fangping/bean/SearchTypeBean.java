package com.quanonor.fangping.bean;

import java.io.Serializable;

/**
 * type is a decimal "1".."5"; content is the label, amount the count of hits.
 */
public class SearchTypeBean implements Serializable {

    private String type;
    private String content;
    private String amount;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getAmount() {
        return amount;
    }
}
