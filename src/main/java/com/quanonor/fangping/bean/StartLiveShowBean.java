/*
 * Holds an id and a stream_from string as a plain pair with accessors; unlike the other beans
 * here, it is not Serializable.
 */
package com.quanonor.fangping.bean;

public class StartLiveShowBean {

    private String id;
    private String stream_from;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStream_from() {
        return stream_from;
    }

    public void setStream_from(String stream_from) {
        this.stream_from = stream_from;
    }
}
