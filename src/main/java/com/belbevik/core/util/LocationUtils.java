/*
 * Asks AMap for one location fix and hands it to the caller. The privacy flags are set from the
 * stored "user_agreement" value before the client is built. A good fix is kept in currentLocation
 * for later reads.
 */
package com.belbevik.core.util;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.tencent.mmkv.MMKV;

/** One AMap location fix, reported to the caller; AMap may run only once the user agreement is accepted. */
public class LocationUtils {

    private static AMapLocation currentLocation;

    public interface LocationUtilsInterface {
        void locationChange(AMapLocation aMapLocation);
    }

    /** The last good fix, or null. */
    public static AMapLocation getCurrentLocation() {
        return currentLocation;
    }

    public static void startLoaction(Activity activity, LocationUtilsInterface listener) {
        boolean agreed = !TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("user_agreement", ""));
        AMapLocationClient.updatePrivacyShow(activity, true, true);
        AMapLocationClient.updatePrivacyAgree(activity, agreed);
        try {
            AMapLocationClient client = new AMapLocationClient(activity.getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setOnceLocation(true);
            client.setLocationOption(option);
            client.setLocationListener(location -> {
                // Only error code 0 replaces the kept fix, so a failed attempt leaves the last
                // good one in place.
                if (location != null && location.getErrorCode() == 0) {
                    currentLocation = location;
                }
                // The client is released after the first callback because the option asks for a
                // single fix; the listener still receives failed or null results.
                client.onDestroy();
                listener.locationChange(location);
            });
            client.startLocation();
        } catch (Exception e) {
            // A failure while building or starting the client is only logged, and the listener is
            // then never called.
            Log.e("LocationUtils", "location unavailable: " + e);
        }
    }
}
