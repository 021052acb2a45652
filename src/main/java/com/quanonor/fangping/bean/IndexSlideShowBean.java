/*
 * One slide of the index carousel: an image plus a link and its type code, all text and read only.
 */
package com.quanonor.fangping.bean;

import java.io.Serializable;

/**
 * url_type uses the codes of AskRoomBean.ImgDataBean.
 */
public class IndexSlideShowBean implements Serializable {

    private String img;
    private String url;
    /**
     * Text, so the code is matched with String equality.
     */
    private String url_type;

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public String getUrl_type() {
        return url_type;
    }
}
