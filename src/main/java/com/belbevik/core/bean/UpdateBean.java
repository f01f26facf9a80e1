package com.belbevik.core.bean;

/** A newer app (or H5 package) version offered by the backend. */
public class UpdateBean {

    private String version;
    private String intro;
    private String msg;
    private String typeCode;
    private String url;

    public String getVersion() {
        return version;
    }

    public String getIntro() {
        return intro;
    }

    public String getMsg() {
        return msg;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public String getUrl() {
        return url;
    }
}
