/*
 * Static lookups of facts about the app and the device. App name, package and version come from
 * the utilcode AppUtils, whose explicit import shadows this package's own AppUtils. The rest are
 * the OS release and SDK level, maker and model, the Android id, the SIM operator and the network
 * state. The network methods share activeNetwork, so a missing connectivity service reads as no
 * network.
 */
package com.belbevik.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;

/** Facts about the device and the app, as the backend requests and the H5 pages ask for them. */
public class DeviceUtil {

    public static String getAppName() {
        return AppUtils.getAppName();
    }

    public static String getAppPackageName() {
        return AppUtils.getAppPackageName();
    }

    public static String getVerName() {
        return AppUtils.getAppVersionName();
    }

    public static int getVersionCode() {
        return AppUtils.getAppVersionCode();
    }

    /**
     * A fixed platform tag, not read from the device.
     */
    public static String getSystemName() {
        return "android";
    }

    public static String getDeviceAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The API level as an int, such as 33, unlike the release string above.
     */
    public static int getVersionId() {
        return Build.VERSION.SDK_INT;
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceDevice() {
        return Build.MODEL;
    }

    /** The device's id: the Android id (IMEIs are not readable by apps). */
    public static String getDeviceId() {
        return Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getSimOperator() {
        TelephonyManager tm = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getSimOperatorName();
    }

    /** "wifi", "mobile" or "none". */
    public static String getAPNType() {
        NetworkInfo info = activeNetwork();
        // A network that is present but not connected counts as "none", the same rule
        // isNetworkAvailable applies.
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Every connected type that isn't Wi-Fi, Ethernet included, is reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    private static NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** Opens the app's page of the system settings (to grant a refused permission). */
    public static void toSelfSetting(Activity activity) {
        // The package: URI points the settings screen at this app's own details page.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }

    /** Whether the top activity is the given class. */
    public static boolean isForeground(Activity activity, String className) {
        Activity top = ActivityUtils.getTopActivity();
        // The check compares fully qualified class names, so className must include the package;
        // when there is no top activity the result is false.
        return top != null && top.getClass().getName().equals(className);
    }
}
