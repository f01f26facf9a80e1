/*
 * Fills the caller's JSON object with app facts (label, package, version name and code, locale
 * tag, light or dark theme) and device facts (brand, model, Android release, SDK level), returning
 * the same object.
 */
package com.belbevik.xtjs_android.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/** App and device facts for the page. */
public class JsAppUtils {

    public static JSONObject getAppBaseInfo(Context context, JSONObject out) {
        try {
            // A failure here or in any put stops filling; keys already put stay, and out is
            // returned anyway.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            out.put("appName", String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager())));
            out.put("packageName", context.getPackageName());
            out.put("version", info.versionName);
            out.put("versionCode", info.versionCode);
            out.put("language", Locale.getDefault().toLanguageTag());
            // Only the night bits of uiMode are compared, so a night mode of "no" or "undefined"
            // counts as light.
            out.put("theme", (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                    == Configuration.UI_MODE_NIGHT_YES ? "dark" : "light");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return out;
    }

    public static JSONObject getDeviceInfo(Context context, JSONObject out) {
        try {
            // These values come from build constants, so the only failure is a put rejecting a
            // value.
            out.put("brand", Build.BRAND);
            out.put("model", Build.MODEL);
            out.put("system", "Android " + Build.VERSION.RELEASE);
            out.put("platform", "android");
            out.put("sdkInt", Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }
}
