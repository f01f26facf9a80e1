package com.belbevik.component_live.live.present;

/** A gift viewers can send in a live room. */
public class GiftBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
