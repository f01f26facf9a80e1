package com.belbevik.core.common.adapter.widgets.politics.bean;

/** The answer to praising a question: its new praise count. */
public class PoliticsLikeBean {

    private String praiseNum;

    public String getPraiseNum() {
        return praiseNum;
    }
}
