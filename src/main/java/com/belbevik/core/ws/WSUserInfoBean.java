package com.belbevik.core.ws;

/** Payload of a "userInfo" message: a viewer who joined the room. */
public class WSUserInfoBean {

    private String avatar;

    public String getAvatar() {
        return avatar;
    }
}
