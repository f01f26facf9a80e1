package com.belbevik.xtjs_android;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.belbevik.host.TestApp;
import com.belbevik.host.Wait;
import com.belbevik.xtjs_android.power.JsAndroid;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * A page with the bridge as a host attaches it ("_xt_js_bridge_" on a WebView), its permissions
 * loaded for an org; calls go in as a page sends them, and the scripts the bridge runs in the page
 * are kept in order (Robolectric's WebView keeps only the last).
 */
class BridgePage {

    static class Bridge extends CusXTJsInterface {
        final List<String> scripts = new ArrayList<>();

        Bridge(Object webView, Context context) {
            super(webView, context);
        }

        @Override
        public void sendMsg(String msg) {
            scripts.add(msg);
            super.sendMsg(msg);
        }
    }

    final String base = TestApp.server.url();
    final org.robolectric.android.controller.ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
    final Activity activity = controller.get();
    final WebView web;
    final Bridge bridge;

    BridgePage(String org) {
        JsAndroid.whiteList = new ArrayList<>();
        JsAndroid.init(TestApp.getInstance(), base + "v1/app/config/bridgePriv", org);
        Wait.until(() -> !JsAndroid.whiteList.isEmpty());
        web = new WebView(activity);
        bridge = new Bridge(web, activity);
        web.addJavascriptInterface(bridge, "_xt_js_bridge_");
        open(base + "h5/index.html");
    }

    void open(String url) {
        web.loadUrl(url);
        ShadowLooper.idleMainLooper();
    }

    /** A call as the page sends it: params, and the scripts with "@var" for the result. */
    static String call(String params) {
        return "{\"name\":\"t\",\"params\":" + params + ",\"success\":\"ok(@var)\",\"failed\":\"fail(@var)\",\"complete\":\"done(@var)\"}";
    }

    /** The argument of the last script calling fn ("ok", "fail", ...), or null. */
    String last(String fn) {
        ShadowLooper.idleMainLooper();
        for (int i = bridge.scripts.size() - 1; i >= 0; i--) {
            String s = bridge.scripts.get(i);
            if (s.startsWith(fn + "(")) {
                return s.substring(fn.length() + 1, s.length() - 1);
            }
        }
        return null;
    }

    /** Waits for the next answer of the page's call and returns the ok(...) result. */
    JSONObject ok() throws Exception {
        String s = last("ok");
        assertNotNull("no success in " + bridge.scripts, s);
        return new JSONObject(s);
    }

    void clear() {
        ShadowLooper.idleMainLooper();
        bridge.scripts.clear();
    }

    void waitFor(String fn) {
        Wait.until(() -> last(fn) != null);
    }
}
