package com.belbevik.core.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;

/** The device's and the app's facts, as the H5 pages and the backend get them. */
public class DeviceUtil {

    public static String getSystemName() {
        return "Android";
    }

    public static String getDeviceId() {
        return String.valueOf(Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static String getVersionId() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /** "wifi", "4g", ... or "none". */
    public static String getAPNType() {
        NetworkUtils.NetworkType type = NetworkUtils.getNetworkType();
        return type == NetworkUtils.NetworkType.NETWORK_NO ? "none" : type.name().substring("NETWORK_".length()).toLowerCase();
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isConnected();
    }

    public static String getAppName() {
        return com.blankj.utilcode.util.AppUtils.getAppName();
    }

    public static String getAppPackageName() {
        return Utils.getApp().getPackageName();
    }

    public static String getVerName() {
        return com.blankj.utilcode.util.AppUtils.getAppVersionName();
    }

    public static int getVersionCode() {
        return com.blankj.utilcode.util.AppUtils.getAppVersionCode();
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceDevice() {
        return Build.DEVICE;
    }

    public static String getSimOperator() {
        TelephonyManager tm = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getSimOperatorName();
    }
}
