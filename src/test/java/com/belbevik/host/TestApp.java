package com.belbevik.host;

import android.util.Base64;

import butterknife.internal.DebouncingOnClickListener;

import com.belbevik.core.base.BaseApp;
import com.belbevik.core.db.UserDatabase;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.nio.charset.StandardCharsets;

import server.StubServer;

/**
 * The host's part under Robolectric: starts the stand-in backend once on a free local port and,
 * before the app starts, points the app's environment setting (the shipped environment.json with
 * this machine's backend address) at it.
 */
public class TestApp extends BaseApp {

    public static StubServer server;
    /** The org the app starts as; a test may switch it before the app is created. */
    public static String orgid;

    @Override
    public void onCreate() {
        try {
            if (server == null) {
                server = new StubServer().start();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // each test's app gets its own database: the singleton would keep the last app's
        resetStatic(UserDatabase.class, "instance");
        // ButterKnife's click debounce re-enables through a main-looper post that a test's end drops
        try {
            field(DebouncingOnClickListener.class, "enabled").set(null, true);
            // the app's own tap guard: each test's clock starts at the same time again
            field(com.belbevik.core.util.NoDoubleClickUtils.class, "lastClickTime").set(null, Long.MIN_VALUE / 2);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        MMKV.initialize(this);
        JsonObject env = JsonParser.parseString(new String(readAsset("environment.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        env.addProperty("apiCore", server.url());
        if (orgid != null) {
            env.addProperty("orgid", orgid);
        }
        MMKV.defaultMMKV().encode("EnvironmentBase64", Base64.encodeToString(env.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        super.onCreate();
        resetRouter();
    }

    private static Map<String, Object> groups;

    /**
     * ARouter initialises once per JVM: each test's app gets the route table as it was after that
     * first start (routes a test added are dropped), providers made anew, and this app as context.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void resetRouter() {
        try {
            Class<?> warehouse = Class.forName("com.alibaba.android.arouter.core.Warehouse");
            Map index = (Map) field(warehouse, "groupsIndex").get(null);
            if (groups == null) {
                groups = new HashMap<>(index);
                // ARouter's own group (its services) was loaded, so taken out of the index, by init
                groups.put("arouter", Class.forName("com.alibaba.android.arouter.routes.ARouter$$Group$$arouter"));
            }
            index.clear();
            index.putAll(groups);
            ((Map) field(warehouse, "routes").get(null)).clear();
            ((Map) field(warehouse, "providers").get(null)).clear();
            field(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext").set(null, this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static void resetStatic(Class<?> type, String name) {
        try {
            field(type, name).set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private byte[] readAsset(String name) {
        try {
            return getAssets().open(name).readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
