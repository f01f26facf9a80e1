/*
 * Converts the display metrics' pixel sizes to density-independent pixels by dividing by density
 * and rounding, and puts them with the status bar height into the caller's object. Screen and
 * window widths are the same; the window height is the screen height less the status bar.
 */
package com.belbevik.xtjs_android.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

/** The screen and window sizes for the page, in density-independent pixels. */
public class JsDisplayUtils {

    /** Fills out in place (the bridge sends the object it passed in). */
    public static JSONObject getWindowsInfo(Context context, JSONObject out) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        try {
            int status = 0;
            // Looks up the system's status bar dimension; if it is not found the height stays 0
            // and windowHeight equals screenHeight.
            int id = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
            if (id > 0) status = Resources.getSystem().getDimensionPixelSize(id);
            out.put("pixelRatio", dm.density);
            out.put("screenWidth", Math.round(dm.widthPixels / dm.density));
            out.put("screenHeight", Math.round(dm.heightPixels / dm.density));
            out.put("windowWidth", Math.round(dm.widthPixels / dm.density));
            // With heightPixels 2340, status 72 and density 3: (2340 - 72) / 3 = 756, against a
            // screenHeight of 780 and a statusBarHeight of 24.
            out.put("windowHeight", Math.round((dm.heightPixels - status) / dm.density));
            out.put("statusBarHeight", Math.round(status / dm.density));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }
}
