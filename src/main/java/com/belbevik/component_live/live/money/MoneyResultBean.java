package com.belbevik.component_live.live.money;

/** What opening a red packet gave: the amount (empty when none was left) and the backend's text. */
public class MoneyResultBean {

    private String money;
    private String msg;

    public String getMoney() {
        return money;
    }

    public String getMsg() {
        return msg;
    }
}
