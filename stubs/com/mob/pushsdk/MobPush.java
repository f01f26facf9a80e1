package com.mob.pushsdk;

import com.mob.MobSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for MobPush (not served; push services are not rebuilt): keeps the app's receivers and
 * hands back a registration id made on this device. It delivers nothing by itself.
 */
public class MobPush {

    private static final List<MobPushReceiver> receivers = new ArrayList<>();
    private static String registrationId;
    private static boolean stopped;

    public static void addPushReceiver(MobPushReceiver receiver) {
        receivers.add(receiver);
    }

    public static void getRegistrationId(MobPushCallback<String> callback) {
        if (MobSDK.getContext() == null) {
            callback.onCallback(null);
            return;
        }
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
        }
        callback.onCallback(registrationId);
    }

    public static void stopPush() {
        stopped = true;
    }

    public static void restartPush() {
        stopped = false;
    }

    public static void isPushStopped(MobPushCallback<Boolean> callback) {
        callback.onCallback(stopped);
    }
}
