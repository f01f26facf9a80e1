package com.belbevik.core.service;

import android.content.Context;

import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;

/**
 * The app's push receiver. A tapped notification opens the app through its launch intent, whose
 * extras the main screen routes, so nothing more is done here.
 */
public class MyMobReceiver implements MobPushReceiver {
    @Override
    public void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage message) {
    }
}
