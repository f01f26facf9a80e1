/*
 * Drives the fragment built by route /main/openurl through its JavaScript bridge under
 * Robolectric. Each test posts messages the way the web page would, through the ReactNativeWebView
 * interface on the shadowed WebView, then reads the fragment's reply out of the last script it
 * evaluated. openPage must run first so that host, page and web exist; post, reply, nextStarted
 * and toast are the helpers the tests build on. Several tests also check effects outside the page:
 * rows in the test server's db, app-wide view models, MMKV flags and started intents.
 */
package com.belbevik.sd.component.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.component_live.live.home_video.MyDialogFragment;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.gallery.GalleryAty;
import com.belbevik.core.qrcode.QrcodeScanAty;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.vm.AppUserViewModel;
import com.belbevik.core.vm.AtyIntentViewModel;
import com.belbevik.host.TestApp;
import com.belbevik.host.Wait;
import com.belbevik.news.compent.newsdetails.WebAty;
import com.belbevik.sd.R;
import com.google.gson.JsonArray;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class UrlFragment2Test {

    /**
     * A bare activity whose content area receives the fragment; started activities, permission
     * requests and finishing are all read from it.
     */
    private AppCompatActivity host;
    private UrlFragment2 page;
    private ShadowWebView web;
    /**
     * Served by the test server and reused as the route parameter, the share url and the web
     * route's target.
     */
    private final String pageUrl = TestApp.server.url() + "h5/index.html";

    @Before
    public void openPage() {
        // setup() drives the activity to resumed, so the fragment transaction below can run at
        // once.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // For a fragment route, navigation() returns a new fragment instance with "param" set in
        // its arguments rather than starting an activity.
        page = (UrlFragment2) ARouter.getInstance().build("/main/openurl").withString("param", pageUrl).navigation();
        // commitNow, not commit, so the fragment's view and WebView exist before the next line
        // asks for them.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The shadow exposes the registered JavaScript interfaces, the last loaded url and the
        // last evaluated script, which every helper below reads.
        web = shadowOf((WebView) page.myWebView.getWebView().getView());
    }

    /** Posts one message as the page does (window.ReactNativeWebView.postMessage) and returns the last reply. */
    private JSONObject post(String api, int index, String data) throws Exception {
        // Looked up by the name the page script uses; a missing registration gives null and the
        // next line fails.
        Object bridge = web.getJavascriptInterface("ReactNativeWebView");
        Method postMessage = bridge.getClass().getMethod("postMessage", String.class);
        // Lets invoke reach the method even when the bridge class is not public.
        postMessage.setAccessible(true);
        // Builds a one-element JSON array; data is spliced in as raw JSON and omitted when null,
        // so post("c2s_sysinfo", 2, null) sends [{"api":"c2s_sysinfo","index":2}].
        postMessage.invoke(bridge, "[{\"api\":\"" + api + "\",\"index\":" + index + (data == null ? "" : ",\"data\":" + data) + "}]");
        // Runs whatever the bridge posted to the main thread, so a synchronous reply is already
        // evaluated when reply() reads it.
        ShadowLooper.idleMainLooper();
        return reply();
    }

    /** The reply the page got last: the JSON string inside the evaluated script. */
    private JSONObject reply() throws JSONException {
        String script = web.getLastEvaluatedJavascript();
        // No script yet gives an empty object, so callers then fail on a missing key rather than
        // on null.
        if (script == null) return new JSONObject();
        // Cuts from the first to the last double quote, which assumes the script carries exactly
        // one quoted argument; for cb("{\"a\":1}") this keeps "{\"a\":1}" with its quotes.
        String literal = script.substring(script.indexOf('"'), script.lastIndexOf('"') + 1);
        // Wrapping the literal in brackets lets JSONArray unescape it as a JSON string, and the
        // unescaped text, {"a":1} in the example, is then parsed as the reply object.
        return new JSONObject(new JSONArray("[" + literal + "]").getString(0));
    }

    /** The next page started (ARouter starts it after its interceptors ran off the main thread). */
    private Intent nextStarted() {
        // A one-slot array so the lambda can store the intent it found.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the polled value must be kept
        // here rather than read again.
        Wait.until(() -> (next[0] = shadowOf(host.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private String nextActivity() {
        return nextStarted().getComponent().getClassName();
    }

    /** The text of the last toast (ToastUtils shows its own text view). */
    static String toast() {
        // Runs pending main-thread work first so a toast that was only posted is already shown.
        ShadowLooper.idleMainLooper();
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (toast.getView() != null) {
            // When the toast carries a custom view, its text lives in that view's message TextView
            // and not in the toast's own text.
            android.widget.TextView text = toast.getView().findViewById(android.R.id.message);
            if (text != null) return text.getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void pageLoadsAndHandshakeRepliesWithSysinfo() throws Exception {
        assertEquals(pageUrl, web.getLastLoadedUrl());
        // Set before the handshake so the search message pushed on ready carries it.
        page.keyword = "春耕";
        JSONObject search = post("c2s_defineReady", 1, null);
        assertTrue(page.ready);
        assertEquals("s2c_search", search.getString("api"));
        assertEquals("春耕", search.getJSONObject("data").getString("keyword"));
        // The pushed message uses index -100 and the fragment's counter is expected at -101
        // afterwards, so page-initiated messages never collide with the page's own positive
        // indexes.
        assertEquals(-100, search.getInt("index"));
        assertEquals(-101, page.index);

        JSONObject info = post("c2s_sysinfo", 2, null);
        assertEquals(2, info.getInt("index"));
        assertEquals("c2s_sysinfo", info.getString("api"));
        JSONObject result = info.getJSONObject("result");
        assertEquals(host.getPackageName(), result.getString("BundleId"));
        // The env config is expected to point apiCore at the test server's url.
        assertEquals(TestApp.server.url(), result.getJSONObject("Config").getJSONObject("env").getString("apiCore"));

        post("c2s_showToast", 3, "{\"title\":\"已保存\"}");
        assertEquals("已保存", toast());
    }

    @Test
    public void userInfoNeedsLoginAndAuthorizeRepliesAfterLogin() throws Exception {
        // No user is signed in, so user info fails with "cancel" instead of waiting for a login.
        JSONObject none = post("c2s_getUserInfo", 4, null);
        assertEquals("cancel", none.getString("error"));

        // Authorize without a user starts another activity and leaves request 5 pending.
        post("c2s_authorize", 5, null);
        assertNotNull(nextActivity());

        UserEntity user = new UserEntity();
        user.setToken("tk-9");
        user.setNickname("小林");
        BaseApp.getInstance().setUserEntity(user);
        // Posting the user to the app view model and idling delivers it to the fragment's
        // observer, which is the only path by which the pending index-5 reply is sent.
        BaseVMProvider.getAppVM(AppUserViewModel.class).userLiveData.postValue(user);
        ShadowLooper.idleMainLooper();
        JSONObject authorized = reply();
        assertEquals(5, authorized.getInt("index"));
        assertEquals("tk-9", authorized.getJSONObject("result").getString("token"));
        assertEquals("小林", authorized.getJSONObject("result").getJSONObject("user").getString("nickname"));

        // Once a user is set, user info replies at once with its token.
        assertEquals("tk-9", post("c2s_getUserInfo", 6, null).getJSONObject("result").getString("token"));
    }

    @Test
    public void fetchAndStatisticsGoThroughTheApp() throws Exception {
        // The fetch is made by the app against the test server, so the reply arrives
        // asynchronously.
        post("c2s_fetch", 7, "{\"url\":\"" + TestApp.server.url() + "service/app/29/news/html?newsId=1\",\"option\":{\"method\":\"GET\"}}");
        // Polls until the evaluated script mentions c2s_fetch; String.valueOf turns a null script
        // into "null" so the check cannot throw.
        Wait.until(() -> String.valueOf(web.getLastEvaluatedJavascript()).contains("c2s_fetch"));
        JSONObject fetched = reply();
        assertEquals(7, fetched.getInt("index"));
        assertTrue(fetched.getJSONObject("result").getString("data").contains("春耕备耕忙"));
        // Response headers are expected in the reply next to the body.
        assertTrue(fetched.getJSONObject("result").getJSONObject("header").getString("Content-Type").contains("json"));

        post("c2s_ospsStatistics", 8, "{\"action\":\"statistics.record\",\"clientId\":\"c-1\",\"data\":{\"page\":\"home\"}}");
        Wait.until(() -> String.valueOf(web.getLastEvaluatedJavascript()).contains("c2s_ospsStatistics"));
        // The server's counter comes back as text in result.data after this first record.
        assertTrue(reply().getJSONObject("result").getString("data").contains("\"count\":1"));
        JsonArray hits = TestApp.server.db.getAsJsonArray("h5Osps");
        // The record is appended to h5Osps, so the newest entry must carry the clientId just sent.
        assertEquals("c-1", hits.get(hits.size() - 1).getAsJsonObject().get("clientId").getAsString());
    }

    @Test
    public void routerAndTaskOpenTheirPages() throws Exception {
        post("c2s_router", 9, "{\"route\":\"web\",\"params\":{\"param\":\"" + pageUrl + "\",\"title\":\"专题\"}}");
        // Route "web" opens WebAty with the given params.
        assertEquals(WebAty.class.getName(), nextActivity());

        post("c2s_router", 10, "{\"route\":\"checkin\"}");
        // Each of these routes only shows a toast and starts nothing.
        assertEquals("请点击立即签到", toast());
        post("c2s_router", 11, "{\"route\":\"\"}");
        assertEquals("route为空", toast());

        post("c2s_task", 12, "{\"route\":\"read\"}");
        // The task route puts "home" in the app-wide view model and finishes the host, handing
        // navigation to whoever observes that value.
        assertEquals("home", BaseVMProvider.getAppVM(AtyIntentViewModel.class).toTvLieData.getValue());
        assertTrue(host.isFinishing());
    }

    @Test
    public void openLinkNeedsAnAppForIt() throws Exception {
        // A missing url is rejected before any intent is built.
        assertEquals("链接为空", post("c2s_openLink", 13, "{}").getString("error"));
        // With nothing registered for the VIEW intent, the link is refused.
        assertEquals("您未安装此APP", post("c2s_openLink", 14, "{\"url\":\"https://example.org/a\"}").getString("error"));

        Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://example.org/a"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        // Registering a resolver for exactly this url makes the VIEW intent resolvable, so the
        // next post succeeds.
        shadowOf(host.getPackageManager()).addResolveInfoForIntent(view, browser);
        assertTrue(post("c2s_openLink", 15, "{\"url\":\"https://example.org/a\"}").getBoolean("result"));
        // The started intent carries the url unchanged.
        assertEquals("https://example.org/a", nextStarted().getDataString());
    }

    @Test
    public void shareOpensTheDialogOrThePlatform() throws Exception {
        post("c2s_share", 16, "{\"id\":\"1\",\"type\":\"article\",\"share\":{\"title\":\"春耕\",\"url\":\"" + pageUrl + "\"}}");
        // Without sharePlatform the share shows a ShareDialog added under tag "share".
        assertTrue(host.getSupportFragmentManager().findFragmentByTag("share") instanceof ShareDialog);

        String wechat = "{\"id\":\"1\",\"type\":\"article\",\"share\":{\"title\":\"春耕\",\"url\":\"" + pageUrl + "\",\"sharePlatform\":\"wechat\"}}";
        post("c2s_share", 17, wechat);
        // With a platform whose package is absent, only a toast is shown.
        assertEquals("未安装微信客户端", toast());

        // with WeChat installed the share goes through and earns the share points
        UserEntity user = new UserEntity();
        // The token identifies the sharer in the server record checked below.
        user.setToken("tk-share");
        BaseApp.getInstance().setUserEntity(user);
        android.content.pm.PackageInfo app = new android.content.pm.PackageInfo();
        app.packageName = "com.tencent.mm";
        // Installing a package with this name is what the share checks before going through.
        shadowOf(host.getPackageManager()).installPackage(app);
        post("c2s_share", 18, wechat);
        // The points toast comes after a server round trip, hence the wait.
        Wait.until(() -> "恭喜您获得3个积分".equals(toast()));
        // The server is expected to record token:platform under the article's key, type and id
        // joined by a colon.
        assertTrue(TestApp.server.db.getAsJsonObject("coreItems").getAsJsonObject("article:1").get("sharedBy").toString().contains("tk-share:wechat"));
        // Clears the user set above.
        BaseApp.getInstance().setUserEntity(null);
    }

    @Test
    public void twoPagesInOneActivityAndOnePostPerReply() throws Exception {
        // a second page beside the first (two web tabs), and the live page's dialog opened twice
        UrlFragment2 second = (UrlFragment2) ARouter.getInstance().build("/main/openurl").withString("param", pageUrl).navigation();
        // A second instance of the same route sits beside the first in the same container.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, second).commitNow();
        MyDialogFragment.newInstance(host);
        // Idling after each call lets that dialog settle before the next one opens.
        ShadowLooper.idleMainLooper();
        MyDialogFragment.newInstance(host);
        ShadowLooper.idleMainLooper();

        // The live array from the test server's db, so the counts below see every reply stored
        // during the loop.
        JsonArray replies = TestApp.server.db.getAsJsonArray("h5Replies");
        for (String text : new String[]{"第一条", "第二条"}) {
            // The reply route with an id opens the first fragment's comment dialog; the same index
            // is reused each round.
            post("c2s_router", 40, "{\"route\":\"reply\",\"params\":{\"id\":\"j7\"}}");
            ((android.widget.EditText) page.dialog.findViewById(com.belbevik.core.R.id.et_comment)).setText(text);
            page.dialog.findViewById(com.belbevik.core.R.id.btn_send).performClick();
            // Waits for the send to close the dialog, so each round starts from a fresh open.
            Wait.until(() -> !page.dialog.isShowing());
        }
        // Exactly one stored reply per text: neither the second page nor the dialog opened twice
        // may send a post again.
        assertEquals(1, count(replies, "第一条"));
        assertEquals(1, count(replies, "第二条"));
    }

    private static int count(JsonArray replies, String content) {
        // Counts entries whose content equals the text exactly; an empty array gives 0.
        int n = 0;
        for (int i = 0; i < replies.size(); i++) {
            if (content.equals(replies.get(i).getAsJsonObject().get("content").getAsString())) n++;
        }
        return n;
    }

    @Test
    public void imageViewerScanAndDebugMode() throws Exception {
        // index 1 picks the second of two images, which the gallery shows as "2/2" since its label
        // counts from 1.
        post("c2s_showImageViewer", 18, "{\"index\":1,\"images\":[{\"image\":\"http://127.0.0.1/a.png\"},{\"image\":\"http://127.0.0.1/b.png\"}]}");
        Intent gallery = nextStarted();
        assertEquals(GalleryAty.class.getName(), gallery.getComponent().getClassName());
        GalleryAty viewer = Robolectric.buildActivity(GalleryAty.class, gallery).setup().get();
        assertEquals("2/2", ((android.widget.TextView) viewer.findViewById(R.id.gallery_index)).getText().toString());

        post("c2s_scanCode", 19, null);
        Intent scan = nextStarted();
        assertEquals(QrcodeScanAty.class.getName(), scan.getComponent().getClassName());
        QrcodeScanAty scanner = Robolectric.buildActivity(QrcodeScanAty.class, scan).setup().get();
        // Encodes the text into a 200 by 200 matrix and paints set modules black, unset ones
        // white, giving a frame the scanner can decode.
        BitMatrix code = new QRCodeWriter().encode("ticket-42", BarcodeFormat.QR_CODE, 200, 200);
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(200, 200, android.graphics.Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) frame.setPixel(x, y, code.get(x, y) ? 0xff000000 : 0xffffffff);
        // Fed directly instead of through a camera; the decoded text is sent back as request 19's
        // result.
        scanner.onFrame(frame);
        ShadowLooper.idleMainLooper();
        assertEquals("ticket-42", reply().getString("result"));
        assertTrue(scanner.isFinishing());

        post("c2s_openDebugMode", 20, null);
        // The debug switch is a boolean in the fragment's MMKV under "web_debug".
        assertTrue(page.mmkv.decodeBool("web_debug"));
        post("c2s_closeDebugMode", 21, null);
        assertFalse(page.mmkv.decodeBool("web_debug"));
    }
    @Test
    public void audioRecordRepliesWithTheRecording() throws Exception {
        // Granted up front so the recorder dialog opens instead of a permission request.
        shadowOf(host.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        post("c2s_audioRecord", 22, "{\"time\":30}");
        android.app.Dialog recorder = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.view.View button = recorder.findViewById(R.id.audio_record);
        // The first click starts the recording and the second stops it.
        button.performClick();
        post("c2s_sysinfo", 50, null); // the page goes on talking while it records
        button.performClick();
        // The last script must be the recording's reply to 22, not the sysinfo reply to 50 sent
        // meanwhile.
        assertEquals(22, reply().getInt("index"));
        assertEquals("c2s_audioRecord", reply().getString("api"));
        assertTrue(reply().getJSONObject("result").getString("audio").endsWith(".amr"));
    }

    @Test
    public void navigatorConfigReachesTheHostsObservers() throws Exception {
        java.util.List<String> configs = new java.util.ArrayList<>();
        // Observed with the fragment as lifecycle owner; each change is recorded as api:title.
        page.routeBeanChangeData.observe(page, bean -> configs.add(bean.getApi() + ":" + bean.getData().getTitle()));
        post("c2s_navigatorConfig", 32, "{\"title\":\"活动\"}");
        // Exactly one emission, carrying the posted title.
        assertEquals("[c2s_navigatorConfig:活动]", configs.toString());
    }

    @Test
    public void currentPositionWithoutAFixRepliesAnError() throws Exception {
        JSONObject position = post("c2s_getCurrentPosition", 23, "{}");
        assertEquals(23, position.getInt("index"));
        // With no location fix the reply has error "1" and an empty result object.
        assertEquals("1", position.getString("error"));
        assertEquals(0, position.getJSONObject("result").length());
    }

    @Test
    public void permissionCheckRepliesWhenGrantedElseAsks() throws Exception {
        post("c2s_checkPermission", 24, "{\"permission\":\"camera\"}");
        // Without the grant, checking camera only requests it, with request code 110.
        assertEquals(110, shadowOf(host).getLastRequestedPermission().requestCode);
        assertEquals(android.Manifest.permission.CAMERA, shadowOf(host).getLastRequestedPermission().requestedPermissions[0]);
        post("c2s_checkPermission", 25, "{\"permission\":\"location\"}");
        // "location" maps to fine location.
        assertEquals(android.Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(host).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(host.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.ACCESS_FINE_LOCATION);
        // Once granted, the check replies at once with result true.
        JSONObject camera = post("c2s_checkPermission", 26, "{\"permission\":\"camera\"}");
        assertEquals(26, camera.getInt("index"));
        assertTrue(camera.getBoolean("result"));
        assertTrue(post("c2s_checkPermission", 27, "{\"permission\":\"location\"}").getBoolean("result"));
    }

    @Test
    public void shakesReachThePageUntilTheAccelerometerEnds() throws Exception {
        SensorManager sensors = (SensorManager) host.getSystemService(android.content.Context.SENSOR_SERVICE);
        // getDefaultSensor in shake finds a sensor only after this one is added.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        post("c2s_accelerometer", 28, "{\"start\":1}");
        // Two events, first x 0 then x 20; only the second is expected to produce a reply.
        shake(sensors, 0f);
        shake(sensors, 20f);
        JSONObject moved = reply();
        assertEquals("s2c_onAccelerometerChange", moved.getString("api"));
        // Change events reuse the index of the start request, 28.
        assertEquals(28, moved.getInt("index"));
        assertEquals(20.0, moved.getJSONObject("data").getDouble("x"), 0.01);

        post("c2s_accelerometer", 29, "{\"end\":1}");
        shake(sensors, 0f);
        // After end, a further event sends nothing, so the last script still holds x 20.
        assertEquals(20.0, reply().getJSONObject("data").getDouble("x"), 0.01);
    }

    private static void shake(SensorManager sensors, float x) {
        // Delivers x with y and z at 0 to the registered listeners, then idles so any reply is
        // evaluated.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{x, 0f, 0f}).build());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void thirdNavigationOpensTheInstalledMapApp() throws Exception {
        String gaode = "{\"type\":\"Gaode\",\"lat\":\"29.56\",\"lon\":\"106.55\",\"name\":\"解放碑\"}";
        post("c2s_openThirdNavigation", 30, gaode);
        // Not installed, so the request only shows a toast.
        assertEquals("未安装高德地图", toast());

        android.content.pm.PackageInfo app = new android.content.pm.PackageInfo();
        app.packageName = "com.autonavi.minimap";
        // Installing a package with this name makes the same request start navigation.
        shadowOf(host.getPackageManager()).installPackage(app);
        post("c2s_openThirdNavigation", 31, gaode);
        Intent navi = nextStarted();
        assertEquals("com.autonavi.minimap", navi.getPackage());
        // The destination lat and lon are expected in the intent's data as dlat and dlon.
        assertTrue(navi.getDataString().contains("dlat=29.56&dlon=106.55"));
    }
}
