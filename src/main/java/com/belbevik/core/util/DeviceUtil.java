package com.belbevik.core.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** Device helpers: the app's system settings page, which screen is in front. */
public class DeviceUtil {

    /** Opens this app's page in the system settings (to grant a refused permission). */
    public static void toSelfSetting(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }

    /** Whether the given activity is of the class named. */
    public static boolean isForeground(Activity activity, String className) {
        return activity != null && !activity.isFinishing() && activity.getClass().getName().equals(className);
    }
}
