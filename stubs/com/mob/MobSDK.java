package com.mob;

import android.content.Context;

/**
 * Stand-in for MobSDK (Mob's SDK is not served; its push and share services are not rebuilt):
 * records that the app started it and that the user granted the privacy policy.
 */
public class MobSDK {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void submitPolicyGrantResult(boolean granted) {
    }

    public static Context getContext() {
        return sContext;
    }
}
