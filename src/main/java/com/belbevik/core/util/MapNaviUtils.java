/*
 * Builds a route URI for Baidu, AMap or Tencent Maps and starts it restricted to that app's
 * package. The intent names a single package and has no fallback, so the installed checks let
 * callers offer only apps that are present.
 */
package com.belbevik.core.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.blankj.utilcode.util.Utils;

/** Hands a destination to an installed map app for navigation. */
public class MapNaviUtils {

    private static final String BAIDU = "com.baidu.BaiduMap";
    private static final String GAODE = "com.autonavi.minimap";
    private static final String TENCENT = "com.tencent.map";

    private static boolean installed(String pkg) {
        try {
            // Finding any package info means the app is installed; a missing package throws, which
            // gives false.
            Utils.getApp().getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isBaiduMapInstalled() {
        return installed(BAIDU);
    }

    public static boolean isGdMapInstalled() {
        return installed(GAODE);
    }

    public static boolean isTXMapInstalled() {
        return installed(TENCENT);
    }

    private static void open(Activity activity, String pkg, String uri) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(pkg));
    }

    public static void openBaiDuNavi(Activity activity, double slat, double slon, String sname, double lat, double lon, String name) {
        // The name is URI-encoded so that spaces, "&" or "|" don't split the query;
        // coord_type=gcj02 marks the lat/lon as GCJ-02 coordinates.
        open(activity, BAIDU, "baidumap://map/direction?destination=name:" + Uri.encode(name) + "|latlng:" + lat + "," + lon
                + "&coord_type=gcj02&mode=driving");
    }

    public static void openGaoDeNavi(Activity activity, double slat, double slon, String sname, double lat, double lon, String name) {
        open(activity, GAODE, "amapuri://route/plan/?dlat=" + lat + "&dlon=" + lon + "&dname=" + Uri.encode(name) + "&dev=0&t=0");
    }

    public static void openTencent(Activity activity, double lat, double lon, String name) {
        open(activity, TENCENT, "qqmap://map/routeplan?type=drive&to=" + Uri.encode(name) + "&tocoord=" + lat + "," + lon);
    }
}
