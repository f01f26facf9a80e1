/*
 * Opens WebFrgAty with a URL and talks to its VolunteerUrlFragment the way a web page would,
 * calling JS bridge methods with JSON that names success, failed and complete scripts. A WebView
 * shadow records every script the app evaluates. answer() reads the newest ok(...) or fail(...)
 * back as the call's result and clears the record, so each call is checked on its own. Tests cover
 * sign-in and user data, consent for other pages, stacked pages and navigation, dictation
 * permissions, title-bar styling, sharing, location, version checks, permission scopes and
 * volunteer state.
 */
package com.belbevik.component_volunteer.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.belbevik.component_volunteer.R;
import com.belbevik.component_volunteer.VolunHost;
import com.belbevik.component_volunteer.utils.BackToHomeViewModel;
import com.belbevik.component_volunteer.utils.NetPath;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.host.TestApp;
import com.belbevik.host.Wait;
import com.belbevik.sd.component.main.MainAty;
import com.belbevik.xtjs_android.power.JsAndroid;
import com.iflytek.cloud.SpeechRecognizer;
import com.tencent.mmkv.MMKV;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = VolunHost.VolunApp.class, shadows = VolunteerWebTest.PageScripts.class)
public class VolunteerWebTest {

    /** Keeps every script the app runs in a page, in order (Robolectric keeps only the last), and web debugging. */
    @Implements(android.webkit.WebView.class)
    public static class PageScripts extends ShadowWebView {
        /**
         * Static, so scripts from every WebView in the process land here. It is emptied before
         * each test and again whenever an answer is read.
         */
        static final List<String> scripts = new ArrayList<>();
        /**
         * Holds the last value the app passed to setWebContentsDebuggingEnabled; it is static
         * because that method is static.
         */
        static boolean debugging;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean enabled) {
            debugging = enabled;
        }

        /**
         * Records the script before handing it to the default shadow, so the full order of calls
         * is kept while the shadow's own last-script tracking still works.
         */
        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    /**
     * These always point at the most recently opened page. Because open() overwrites them, earlier
     * pages are reachable only through the values it returned.
     */
    private ActivityController<WebFrgAty> controller;
    private WebFrgAty page;
    private VolunteerUrlFragment fragment;

    @Before
    public void clearScripts() {
        PageScripts.scripts.clear();
    }

    /**
     * Starts the activity with the URL in the param extra and takes its fragment. It then idles
     * the main looper so posted setup work has run before the test calls the bridge.
     */
    private WebFrgAty open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebFrgAty.class).putExtra("param", url);
        controller = Robolectric.buildActivity(WebFrgAty.class, intent).setup();
        page = controller.get();
        fragment = (VolunteerUrlFragment) page.fragment;
        ShadowLooper.idleMainLooper();
        return page;
    }

    /** A call as the page sends it, with its success/failed/complete scripts. */
    private static String call(String name, String params) {
        // For example, call("goBack", "{}") builds
        // {"name":"goBack","params":{},"success":"ok(@var)",...}. params is inserted as is, so it
        // must already be valid JSON.
        return "{\"name\":\"" + name + "\",\"params\":" + params + ",\"success\":\"ok(@var)\",\"failed\":\"fail(@var)\",\"complete\":\"done(@var)\"}";
    }

    /** The result of the page's last answered call: ok(...) gives the JSON, fail(...) "fail". */
    private static JSONObject answer() throws Exception {
        // Waits for either outcome, then scans from the newest script backwards so an older answer
        // never wins; done(...) scripts are skipped.
        Wait.until(() -> PageScripts.scripts.stream().anyMatch(s -> s.startsWith("ok(") || s.startsWith("fail(")));
        for (int i = PageScripts.scripts.size() - 1; i >= 0; i--) {
            String s = PageScripts.scripts.get(i);
            if (s.startsWith("ok(")) {
                PageScripts.scripts.clear();
                // Strips ok( and the final ) and parses what is left, so a success result must be
                // a JSON object; ok({}) yields an empty object.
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
        // web debugging follows the app's debug setting
        assertFalse(PageScripts.debugging);

        // a bundled page gets the user data without asking; nobody is signed in yet
        fragment.myXTJsInterface.getUserInfo(call("getUserInfo", "{}"));
        // The call is answered with an empty object rather than a failure, because a bundled page
        // gets its answer without being asked for consent.
        assertEquals(0, answer().length());

        // the page signs the user in: the user is kept and then given to pages
        fragment.myXTJsInterface.appLogin(call("appLogin", "{\"token\":\"vol-token\",\"nickname\":\"志愿者\"}"));
        answer();
        // appLogin keeps the user in three places: the user database, the app's current user and
        // the user_info entry in MMKV. Each one is checked.
        assertEquals("vol-token", UserDatabase.getInstance().getUserDao().queryUser().getToken());
        assertEquals("vol-token", BaseApp.getInstance().getUserEntity().getToken());
        assertEquals("vol-token", new JSONObject(MMKV.defaultMMKV().getString("user_info", "")).getString("token"));
        fragment.myXTJsInterface.getUserInfo(call("getUserInfo", "{}"));
        assertEquals("志愿者", answer().getString("nickname"));

        // the server re-validates the stored token for the page
        fragment.myXTJsInterface.refreshUserInfo(call("refreshUserInfo", "{}"));
        // The server answers for the stored token with the volunteer flag set to true.
        assertTrue(answer().getBoolean("is_volunteer"));

        // signing out clears the user and the roles
        fragment.myXTJsInterface.appLoginOut(call("appLoginOut", "{}"));
        answer();
        assertEquals(null, UserDatabase.getInstance().getUserDao().queryUser());
        // The read uses true as its default, so a false result proves the flag was written and is
        // not merely absent.
        assertFalse(MMKV.defaultMMKV().getBoolean("isVolunteer", true));

        // The debug flag is read when a page opens, so a second page is opened after the flag is
        // set.
        MMKV.defaultMMKV().encode("web_debug", true);
        open(NetPath.JOIN_ACT_URL);
        assertTrue(PageScripts.debugging);
    }

    @Test
    public void otherPagesGetTheUserOnlyWithConsent() throws Exception {
        JsAndroid.init(RuntimeEnvironment.getApplication(), TestApp.server.url() + "v1/app/config/bridgePriv", "271");
        Wait.until(() -> JsAndroid.whiteList.contains("localhost"));
        open("http://localhost/act");
        fragment.myXTJsInterface.appLogin(call("appLogin", "{\"token\":\"vol-token\",\"nickname\":\"志愿者\"}"));
        answer();
        fragment.myXTJsInterface.checkSession(call("checkSession", "{}"));
        // Until consent is given, checkSession, login and refreshUserInfo all answer without a
        // token.
        assertFalse(answer().has("token"));
        fragment.myXTJsInterface.login(call("login", "{}"));
        assertFalse(answer().has("token"));
        fragment.myXTJsInterface.refreshUserInfo(call("refreshUserInfo", "{}"));
        assertFalse(answer().has("token"));

        fragment.myXTJsInterface.authorize(call("authorize", "{\"scope\":\"userInfo\"}"));
        ShadowLooper.idleMainLooper();
        // Pressing the consent dialog's positive button grants userInfo, after which checkSession
        // returns the token.
        ShadowDialog.getLatestDialog().findViewById(com.belbevik.xtjs_android.R.id.positive).performClick();
        answer();
        fragment.myXTJsInterface.checkSession(call("checkSession", "{}"));
        assertEquals("vol-token", answer().getString("token"));
        fragment.myXTJsInterface.appLoginOut(call("appLoginOut", "{}"));
        answer();
    }

    @Test
    public void recreatedPageKeepsOnePageAndAnEarlyCloseIsQuiet() {
        open(NetPath.JOIN_ACT_URL);
        controller.recreate();
        ShadowLooper.idleMainLooper();
        // After recreation the R.id.fragment container must hold exactly one child, so the
        // fragment has not been added a second time over the restored one.
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.fragment)).getChildCount());
        assertTrue(controller.get().fragment.isAdded());

        // closed within its first second: the loading's delayed dismissal is dropped
        controller.pause().stop().destroy();
        // Advances two seconds after destroy so any delayed work runs on the dead page; the test
        // passes as long as nothing throws.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    @Test
    public void navigateBackClosesOnlyTheLastPages() throws Exception {
        WebFrgAty first = open(NetPath.JOIN_ACT_URL);
        WebFrgAty second = open(NetPath.ACT_SIGN_URL);
        WebFrgAty third = open(NetPath.LOGIN_URL);
        // Three pages are stacked, and navigateBack with delta 1 from the third must finish only
        // the third.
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
        // Result for request code 0 with only RECORD_AUDIO granted. Both storage permissions are
        // still missing, so the held call answers false.
        fragment.onRequestPermissionsResult(0, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{0});
        assertFalse(answer().getBoolean("permission"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        fragment.myXTJsInterface.checkDictationPermission(check);
        assertTrue(answer().getBoolean("permission"));

        fragment.myXTJsInterface.startRecord(call("startRecord", "{}"));
        answer();
        // Three recognized fragments are fed in, and endRecord returns them joined in order as one
        // string.
        SpeechRecognizer.speak("明天", "去", "敬老院");
        fragment.myXTJsInterface.endRecord(call("endRecord", "{}"));
        assertEquals("明天去敬老院", answer().getString("text"));

        // nothing said: the page's endRecord gets the failure
        fragment.myXTJsInterface.startRecord(call("startRecord", "{}"));
        answer();
        fragment.myXTJsInterface.endRecord(call("endRecord", "{}"));
        assertTrue(answer().has("failed"));

        // listening ends on its own before the page's endRecord: that call still gets the failure
        fragment.myXTJsInterface.startRecord(call("startRecord", "{}"));
        answer();
        // Listening is ended from the recognizer's side before the page calls endRecord.
        SpeechRecognizer.hearNothing();
        fragment.myXTJsInterface.endRecord(call("endRecord", "{}"));
        assertTrue(answer().has("failed"));
    }

    @Test
    public void pageSetsTitleBarColoursAndBackground() throws Exception {
        open(NetPath.JOIN_ACT_URL);
        fragment.myXTJsInterface.setNavigationBarTitle(call("setNavigationBarTitle", "{\"title\":\"志愿活动\"}"));
        answer();
        TextView title = fragment.titleBar.findViewById(com.belbevik.core.R.id.txt_middle_title);
        assertEquals(View.VISIBLE, fragment.titleBar.getVisibility());
        assertEquals("志愿活动", title.getText().toString());

        fragment.myXTJsInterface.setNavigationBarColor(call("setNavigationBarColor", "{\"backgroundColor\":\"#c00\",\"frontColor\":\"rgb(255,255,255)\"}"));
        answer();
        // #c00 is the short form of #CC0000 and gets full alpha, giving 0xFFCC0000;
        // rgb(255,255,255) becomes Color.WHITE.
        assertEquals(0xFFCC0000, ((ColorDrawable) fragment.titleBar.getBackground()).getColor());
        assertEquals(Color.WHITE, title.getCurrentTextColor());

        fragment.myXTJsInterface.setBackgroundColor(call("setBackgroundColor", "{\"backgroundColor\":\"#FFEEDDCC\"}"));
        answer();
        // An eight-digit colour keeps its own alpha, FF here, and is applied to the web view's
        // background rather than the title bar.
        assertEquals(0xFFEEDDCC, ((ColorDrawable) fragment.myWebView.getWebView().getBackground()).getColor());
    }

    @Test
    public void pageSharesToAPlatformOrThroughTheShareSheet() throws Exception {
        open(NetPath.JOIN_ACT_URL);
        // Template for shareInfo with %s as the shareType; each call then adds or leaves out
        // sharePlatform.
        String info = "\"shareType\":\"%s\",\"shareTitle\":\"t\",\"shareThumb\":\"i\",\"shareDes\":\"d\",\"shareUrl\":\"https://vol.example/a\",\"sharePath\":\"p\",\"shareID\":\"gh_1\"";
        fragment.myXTJsInterface.toShare(call("toShare", "{\"needShareInfo\":true,\"shareInfo\":{" + String.format(info, "web") + ",\"sharePlatform\":\"qq\"}}"));
        answer();
        // A named platform whose app is not installed is reported through a plain toast.
        assertEquals("未安装QQ客户端", VolunHost.toast());

        // a mini-program share fails without WeChat: the bridge's own toast dialog says so
        fragment.myXTJsInterface.toShare(call("toShare", "{\"needShareInfo\":true,\"shareInfo\":{" + String.format(info, "WechatApplet") + "}}"));
        answer();
        ShadowLooper.idleMainLooper();
        assertEquals("未安装微信客户端!", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());

        // share data the page set earlier goes to the share sheet
        fragment.myXTJsInterface.updateAppMessageShareData(call("updateAppMessageShareData",
                "{\"title\":\"活动\",\"imgUrl\":\"i\",\"desc\":\"d\",\"link\":\"https://vol.example/act\"}"));
        answer();
        fragment.myXTJsInterface.toShare(call("toShare", "{\"needShareInfo\":true,\"shareInfo\":{" + String.format(info, "web") + "}}"));
        answer();
        ShadowLooper.idleMainLooper();
        // Without a sharePlatform, and with share data set earlier, the sheet opens as the
        // fragment tagged share. Its first function copies the link from
        // updateAppMessageShareData, not the shareUrl in the call.
        ShareDialog sheet = (ShareDialog) page.getSupportFragmentManager().findFragmentByTag("share");
        ViewGroup functions = sheet.getView().findViewById(com.belbevik.core.R.id.ll_function);
        functions.getChildAt(0).performClick();
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://vol.example/act", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // with share data set, a named platform is still shared to directly
        fragment.myXTJsInterface.toShare(call("toShare", "{\"needShareInfo\":true,\"shareInfo\":{" + String.format(info, "web") + ",\"sharePlatform\":\"wechat\"}}"));
        answer();
        assertEquals("未安装微信客户端", VolunHost.toast());

        // the first page is closed: the next page's share toast shows on that page
        controller.pause().stop().destroy();
        open(NetPath.ACT_SIGN_URL);
        fragment.myXTJsInterface.toShare(call("toShare", "{\"needShareInfo\":true,\"shareInfo\":{" + String.format(info, "WechatApplet") + "}}"));
        answer();
        ShadowLooper.idleMainLooper();
        // After the first page is destroyed, the not-installed dialog for the second share must be
        // built on the newly opened page.
        assertSame(page, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pageReadsTheCachedLocationAndTheVersionCheck() throws Exception {
        open(NetPath.JOIN_ACT_URL);
        MMKV.defaultMMKV().remove("location_info");
        fragment.myXTJsInterface.getLocation(call("getLocation", "{}"));
        // With no cached location the call fails. The locationChange that follows supplies the fix
        // that getLocation then reads.
        assertTrue(answer().has("failed"));
        AMapLocation fix = new AMapLocation("gps");
        fix.setLongitude(117.1);
        fix.setLatitude(36.7);
        fix.setCity("济南市");
        fragment.locationChange(fix);
        fragment.myXTJsInterface.getLocation(call("getLocation", "{}"));
        JSONObject location = answer();
        // The longitude comes back as the string 117.1, not as a number.
        assertEquals("117.1", location.getString("longitude"));
        assertEquals("济南市", location.getString("city"));

        // the app (1.0.0) is behind the newest release
        fragment.myXTJsInterface.checkVersion(call("checkVersion", "{}"));
        JSONObject version = answer();
        // The newest release, 9.1.0, is above the app's version, so isNewVersion is false.
        assertFalse(version.getBoolean("isNewVersion"));
        assertEquals("9.1.0", version.getString("version"));
    }

    @Test
    public void pageAuthorizationAsksForMissingPermissions() throws Exception {
        open(NetPath.JOIN_ACT_URL);
        fragment.myXTJsInterface.authorize(call("authorize", "{\"scope\":\"camera\"}"));
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // The denial is fed back through the activity, and the held authorize call then answers
        // false.
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(answer().getBoolean("permission"));
        // contacts: reading granted but writing denied is no permission
        fragment.myXTJsInterface.authorize(call("authorize", "{\"scope\":\"addPhoneContact\"}"));
        ShadowLooper.idleMainLooper();
        asked = shadowOf(page).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, asked.requestedPermissions[0]);
        // Contacts ask for two permissions, read and then write, and a single denial makes the
        // whole scope false.
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertFalse(answer().getBoolean("permission"));

        // either location permission is enough
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        fragment.myXTJsInterface.authorize(call("authorize", "{\"scope\":\"userLocation\"}"));
        // Coarse location was granted beforehand, so userLocation answers true with no permission
        // result being fed in.
        assertTrue(answer().getBoolean("permission"));

        // user data needs the user's consent
        fragment.myXTJsInterface.authorize(call("authorize", "{\"scope\":\"userInfo\"}"));
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(com.belbevik.xtjs_android.R.id.positive).performClick();
        assertTrue(answer().getBoolean("permission"));
    }

    @Test
    public void pageNavigatesRedirectsGoesBackAndHome() throws Exception {
        // MainAty is started first, and it must stay open while backToHome finishes the web pages.
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        WebFrgAty first = open(NetPath.JOIN_ACT_URL);
        fragment.myXTJsInterface.navigateTo(call("navigateTo", "{\"url\":\"/pages/tabbar/mine\"}"));
        answer();
        // A url starting with / is appended to the current home URL and opened as a new page.
        assertEquals(BaseApp.getInstance().getHomeUrl() + "/pages/tabbar/mine", VolunHost.nextPage().getStringExtra("param"));

        android.webkit.WebView web = (android.webkit.WebView) fragment.myWebView.getWebView().getView();
        fragment.myXTJsInterface.redirectTo(call("redirectTo", "{\"url\":\"" + NetPath.LOGIN_URL + "\"}"));
        answer();
        assertEquals(NetPath.LOGIN_URL, shadowOf(web).getLastLoadedUrl());
        // The two history entries let goBack step back inside the web view instead of closing the
        // page.
        shadowOf(web).pushEntryToHistory(NetPath.JOIN_ACT_URL); // both pages loaded
        shadowOf(web).pushEntryToHistory(NetPath.LOGIN_URL);
        fragment.myXTJsInterface.goBack(call("goBack", "{}"));
        answer();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(first.isFinishing());

        WebFrgAty second = open(NetPath.ACT_SIGN_URL);
        fragment.myXTJsInterface.goBack(call("goBack", "{}"));
        answer();
        // The second page has no web history, so goBack finishes the activity.
        assertTrue(second.isFinishing());

        fragment.myXTJsInterface.backToHome(call("backToHome", "{}"));
        answer();
        assertTrue(first.isFinishing());
        assertFalse(main.isFinishing());
        // backToHome also sets backHome to true on the app-wide BackToHomeViewModel.
        assertTrue(BaseVMProvider.getAppVM(BackToHomeViewModel.class).backHome.getValue());
    }

    @Test
    public void pageSetsVolunteerStateAndStaleTokensAreDropped() throws Exception {
        open(NetPath.JOIN_ACT_URL);
        fragment.myXTJsInterface.refreshVolunteerState(call("refreshVolunteerState", "{\"isVolunteer\":true}"));
        answer();
        assertTrue(MMKV.defaultMMKV().getBoolean("isVolunteer", false));

        MMKV.defaultMMKV().encode("user_info", "{\"token\":\"old-token\"}");
        fragment.myXTJsInterface.refreshUserInfo(call("refreshUserInfo", "{}"));
        assertEquals(9004, answer().getInt("code"));
        // A token the server no longer accepts yields code 9004 and removes user_info from MMKV.
        assertFalse(MMKV.defaultMMKV().containsKey("user_info"));

        // a later refresh answers only its own call
        MMKV.defaultMMKV().encode("user_info", "{\"token\":\"vol-token\"}");
        // The success script is renamed to again(...), so any ok(...) seen afterwards would be an
        // answer to a different call. Waiting for again( and then idling gives any such extra
        // answer time to appear.
        fragment.myXTJsInterface.refreshUserInfo(call("refreshUserInfo", "{}").replace("ok(", "again("));
        Wait.until(() -> PageScripts.scripts.stream().anyMatch(s -> s.startsWith("again(")));
        ShadowLooper.idleMainLooper();
        assertFalse(PageScripts.scripts.stream().anyMatch(s -> s.startsWith("ok(")));
    }
}

