package com.belbevik.core.ws;

/** A message broadcast in a room: its type (barrage, gift, count, ...) and its payload. */
public class WSBroadBean {

    private String type;
    private Object data;

    public WSBroadBean(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
