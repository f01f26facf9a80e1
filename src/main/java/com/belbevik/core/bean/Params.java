package com.belbevik.core.bean;

import com.google.gson.annotations.SerializedName;

/** A web page to open: its address and share picture (WebAty's JSON argument). */
public class Params {
    /** the bridge's route params name the address "param" */
    @SerializedName(value = "url", alternate = "param")
    private String url;
    private String img;

    public String getUrl() {
        return url;
    }

    public String getImg() {
        return img;
    }
}
