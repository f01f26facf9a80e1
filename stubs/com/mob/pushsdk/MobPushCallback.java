package com.mob.pushsdk;

/** Stand-in for MobPush's result callback (MobPush is not served). */
public interface MobPushCallback<T> {
    void onCallback(T result);
}
