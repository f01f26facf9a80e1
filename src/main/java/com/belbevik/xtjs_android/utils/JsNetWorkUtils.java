/*
 * Reads the active network from ConnectivityManager and puts one label into the caller's object as
 * "networkType": "none" when nothing is connected, wifi or ethernet by transport, and for mobile a
 * generation chosen from the radio subtype.
 */
package com.belbevik.xtjs_android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

/** The kind of network the device is on: wifi, 2g, 3g, 4g, 5g, ethernet, unknown or none. */
public class JsNetWorkUtils {

    public static JSONObject getNetworkType(Context context, JSONObject out) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both end as "none".
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        String type = "none";
        // A network that is still connecting counts as not connected.
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                type = "wifi";
            } else if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
                type = "ethernet";
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                type = mobile(info.getSubtype());
            } else {
                // Any other transport, such as VPN or Bluetooth, is reported as unknown.
                type = "unknown";
            }
        }
        try {
            out.put("networkType", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }

    /**
     * Only the listed 2G subtypes, LTE and NR are matched; every other subtype, including UMTS,
     * HSPA, EVDO and any the switch does not name, falls to 3g.
     */
    private static String mobile(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return "unknown";
            default:
                return "3g";
        }
    }
}
