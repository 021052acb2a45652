/*
 * Has the same three fields as IndexSlideShowBean, but with setters. App code can therefore build
 * or update an ad entry itself, not only read one parsed from the server.
 */
package com.quanonor.fangping.bean;

import java.io.Serializable;

public class LauchAdBean implements Serializable {

    private String img;
    private String url;
    private String url_type;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl_type() {
        return url_type;
    }

    public void setUrl_type(String url_type) {
        this.url_type = url_type;
    }
}
