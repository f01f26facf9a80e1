package com.mob.pushsdk;

import android.content.Context;

/** Stand-in for MobPush's receiver interface (MobPush is not served). */
public interface MobPushReceiver {
    void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage message);
}
