package com.belbevik.core.util;

/** Receives the push registration id. */
public interface MobRegisterIdListener {
    void callback(String registrationId);
}
