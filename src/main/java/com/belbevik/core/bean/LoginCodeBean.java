package com.belbevik.core.bean;

/** Answer to a code request: token is the code key, or "key||message". */
public class LoginCodeBean {
    private String token;

    public String getToken() {
        return token;
    }
}
