package com.belbevik.core.common.adapter.widgets.politics.bean;

/** The answer to collecting a question: what happened, in words. */
public class PoliticsCollectBean {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
