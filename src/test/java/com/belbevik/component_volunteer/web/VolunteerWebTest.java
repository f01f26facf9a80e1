package com.belbevik.component_volunteer.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.webkit.ValueCallback;

import com.belbevik.component_volunteer.VolunHost;
import com.belbevik.component_volunteer.utils.NetPath;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.host.Wait;
import com.iflytek.cloud.SpeechRecognizer;
import com.tencent.mmkv.MMKV;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = VolunHost.VolunApp.class, shadows = VolunteerWebTest.PageScripts.class)
public class VolunteerWebTest {

    /** Keeps every script the app runs in a page, in order (Robolectric keeps only the last). */
    @Implements(android.webkit.WebView.class)
    public static class PageScripts extends ShadowWebView {
        static final List<String> scripts = new ArrayList<>();

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    private WebFrgAty page;
    private VolunteerUrlFragment fragment;

    @Before
    public void clearScripts() {
        PageScripts.scripts.clear();
    }

    private WebFrgAty open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebFrgAty.class).putExtra("param", url);
        page = Robolectric.buildActivity(WebFrgAty.class, intent).setup().get();
        fragment = (VolunteerUrlFragment) page.fragment;
        ShadowLooper.idleMainLooper();
        return page;
    }

    /** A call as the page sends it, with its success/failed/complete scripts. */
    private static String call(String name, String params) {
        return "{\"name\":\"" + name + "\",\"params\":" + params + ",\"success\":\"ok(@var)\",\"failed\":\"fail(@var)\",\"complete\":\"done(@var)\"}";
    }

    /** The result of the page's last answered call: ok(...) gives the JSON, fail(...) "fail". */
    private static JSONObject answer() throws Exception {
        Wait.until(() -> PageScripts.scripts.stream().anyMatch(s -> s.startsWith("ok(") || s.startsWith("fail(")));
        for (int i = PageScripts.scripts.size() - 1; i >= 0; i--) {
            String s = PageScripts.scripts.get(i);
            if (s.startsWith("ok(")) {
                PageScripts.scripts.clear();
                return new JSONObject(s.substring(3, s.length() - 1));
            }
            if (s.startsWith("fail(")) {
                PageScripts.scripts.clear();
                return new JSONObject().put("failed", true);
            }
        }
        throw new AssertionError();
    }

    @Test
    public void volunteerPageOpensWithItsUrlAndBridgeAnswers() throws Exception {
        open(NetPath.JOIN_ACT_URL);
        android.webkit.WebView web = (android.webkit.WebView) fragment.myWebView.getWebView().getView();
        assertEquals(NetPath.JOIN_ACT_URL, shadowOf(web).getLastLoadedUrl());

        // a bundled page gets the user data without asking; nobody is signed in yet
        fragment.myXTJsInterface.getUserInfo(call("getUserInfo", "{}"));
        assertEquals(0, answer().length());

        // the page signs the user in: the user is kept and then given to pages
        fragment.myXTJsInterface.appLogin(call("appLogin", "{\"token\":\"vol-token\",\"nickname\":\"志愿者\"}"));
        answer();
        assertEquals("vol-token", UserDatabase.getInstance().getUserDao().queryUser().getToken());
        assertEquals("vol-token", BaseApp.getInstance().getUserEntity().getToken());
        assertEquals("vol-token", new JSONObject(MMKV.defaultMMKV().getString("user_info", "")).getString("token"));
        fragment.myXTJsInterface.getUserInfo(call("getUserInfo", "{}"));
        assertEquals("志愿者", answer().getString("nickname"));

        // the server re-validates the stored token for the page
        fragment.myXTJsInterface.refreshUserInfo(call("refreshUserInfo", "{}"));
        assertTrue(answer().getBoolean("is_volunteer"));

        // signing out clears the user and the roles
        fragment.myXTJsInterface.appLoginOut(call("appLoginOut", "{}"));
        answer();
        assertEquals(null, UserDatabase.getInstance().getUserDao().queryUser());
        assertFalse(MMKV.defaultMMKV().getBoolean("isVolunteer", true));
    }

    @Test
    public void navigateBackClosesOnlyTheLastPages() throws Exception {
        WebFrgAty first = open(NetPath.JOIN_ACT_URL);
        WebFrgAty second = open(NetPath.ACT_SIGN_URL);
        WebFrgAty third = open(NetPath.LOGIN_URL);
        fragment.myXTJsInterface.navigateBack(call("navigateBack", "{\"delta\":1}"));
        answer();
        assertTrue(third.isFinishing());
        assertFalse(second.isFinishing());
        assertFalse(first.isFinishing());
    }

    @Test
    public void recordingNeedsAllThreePermissionsAndDictationAnswersText() throws Exception {
        open(NetPath.JOIN_ACT_URL);
        String check = call("checkDictationPermission", "{}");
        fragment.myXTJsInterface.checkDictationPermission(check);
        ShadowLooper.idleMainLooper();
        // only the microphone is granted: still no permission
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        fragment.onRequestPermissionsResult(0, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{0});
        assertFalse(answer().getBoolean("permission"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        fragment.myXTJsInterface.checkDictationPermission(check);
        assertTrue(answer().getBoolean("permission"));

        fragment.myXTJsInterface.startRecord(call("startRecord", "{}"));
        answer();
        SpeechRecognizer.speak("明天", "去", "敬老院");
        fragment.myXTJsInterface.endRecord(call("endRecord", "{}"));
        assertEquals("明天去敬老院", answer().getString("text"));
    }
}
