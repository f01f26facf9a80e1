package com.belbevik.core.util;

import android.app.Activity;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

/** One location fix through AMap; the last fix is kept for pages that ask for it. */
public class LocationUtils {

    private static AMapLocation currentLocation;

    public interface LocationUtilsInterface {
        void locationChange(AMapLocation location);
    }

    public static AMapLocation getCurrentLocation() {
        return currentLocation;
    }

    public static void startLoaction(Activity activity, LocationUtilsInterface callback) {
        try {
            AMapLocationClient client = new AMapLocationClient(activity.getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setOnceLocation(true);
            client.setLocationOption(option);
            client.setLocationListener(location -> {
                if (location != null && location.getErrorCode() == 0) {
                    currentLocation = location;
                }
                client.onDestroy();
                callback.locationChange(location);
            });
            client.startLocation();
        } catch (Exception e) {
            Log.e("LocationUtils", "location unavailable", e);
        }
    }
}
