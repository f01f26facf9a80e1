package com.belbevik.core.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.EditText;
import android.util.Base64;

import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.entity.MainNavigationEntity;
import com.belbevik.core.net.ApiConstance;
import com.tencent.mmkv.MMKV;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's environment settings (org id, backend address, font) and a few app-wide helpers.
 * The environment ships as the asset environment.json; it is kept in MMKV "EnvironmentBase64"
 * (Base64 of the JSON) until the main screen's exit clears it, and a value stored there is used
 * in place of the asset.
 */
public class AppUtils {

    private static final String ENVIRONMENT_FILE = "environment.json";
    private static JsonObject mConfig = new JsonObject();

    public static void readAndSaveEnvironmentBase64() {
        MMKV mmkv = MMKV.defaultMMKV();
        String base64 = mmkv.decodeString("EnvironmentBase64", "");
        if (base64 == null || base64.isEmpty()) {
            String json = ResourceUtils.readAssets2String(ENVIRONMENT_FILE);
            base64 = Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            mmkv.encode("EnvironmentBase64", base64);
        }
        String json = new String(Base64.decode(base64, Base64.NO_WRAP), StandardCharsets.UTF_8);
        mConfig = JsonParser.parseString(json).getAsJsonObject();
        ApiConstance.API_CORE = getConfigString("apiCore");
    }

    private static String getConfigString(String key) {
        return mConfig.has(key) && !mConfig.get(key).isJsonNull() ? mConfig.get(key).getAsString() : "";
    }

    /** The environment as JSON, as the H5 pages get it. */
    public static String getmConfig() {
        return mConfig.toString();
    }

    public static String getOrgId() {
        return getConfigString("orgid");
    }

    /** An asset font to use in place of the system font, or "" for none. */
    public static String getFontPath() {
        return getConfigString("fontPath");
    }

    /** The page of the live room's bottom web dialog: setting "liveJumpUrl", else below apiCore. */
    public static String getLiveJumpUrl() {
        String url = getConfigString("liveJumpUrl");
        return url.isEmpty() ? ApiConstance.API_CORE + "live/jump" : url;
    }

    /** The snapshot (citizen report) detail style: 1 = article page, otherwise the live page. */
    public static int getSnapShotType() {
        return mConfig.has("snapShotType") ? mConfig.get("snapShotType").getAsInt() : 1;
    }

    /** The H5 statistics service's host ("ospsHost"; unset: the backend's "osps" path). */
    public static String getOspsHost() {
        String host = getConfigString("ospsHost");
        return host.isEmpty() ? ApiConstance.API_CORE + "osps" : host;
    }

    /** The application's meta-data from the manifest. */
    public static Bundle getAppInfo() {
        try {
            ApplicationInfo info = Utils.getApp().getPackageManager()
                    .getApplicationInfo(Utils.getApp().getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? new Bundle() : info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    /** The bottom bar used until the backend's list is cached: the environment's "bottomNavs". */
    public static List<MainNavigationEntity> getMainBottomNavs() {
        List<MainNavigationEntity> navs = new ArrayList<>();
        if (mConfig.has("bottomNavs")) {
            for (JsonElement nav : mConfig.getAsJsonArray("bottomNavs")) {
                navs.add(new Gson().fromJson(nav, MainNavigationEntity.class));
            }
        }
        return navs;
    }

    public static int getBottomNavDefaultIndex() {
        return mConfig.has("bottomNavDefaultIndex") ? mConfig.get("bottomNavDefaultIndex").getAsInt() : 0;
    }

    public static boolean isNotLogin() {
        return BaseApp.getInstance().getUserEntity() == null;
    }

    /** Shows the hint in its own text size (sp), apart from the typed text's. */
    public static void setHintTextSize(EditText editText, String hint, int sp) {
        SpannableString text = new SpannableString(hint);
        text.setSpan(new AbsoluteSizeSpan(sp, true), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannedString(text));
    }
}
