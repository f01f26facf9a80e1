/*
 * Opens WebAty on pages served by the test backend and drives it the way a page would. Messages go
 * in through the postMessage method of the ReactNativeWebView JavaScript interface, and replies
 * are read back from the last script the shadow WebView evaluated. The tests cover URL flags that
 * set up the title bar and are removed before loading, and the navigator config a page sends. They
 * also cover login gating, the SMS code after the slide check, share data, location and permission
 * queries, and audio handed to RadioViewModel.
 */
package com.belbevik.news.compent.newsdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.belbevik.component_tv.fragment.TvRadioTest;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.entity.RadioState;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.vm.RadioViewModel;
import com.belbevik.host.TestApp;
import com.belbevik.host.Wait;

import com.tencent.mmkv.MMKV;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WebAtyTest {

    /**
     * Reads TestApp.server, which TestApp.onCreate sets when the test application starts.
     */
    private final String base = TestApp.server.url() + "h5/page.html";

    private WebAty open(String url) {
        // WebAty reads the page address from the param extra.
        WebAty aty = Robolectric.buildActivity(WebAty.class, new Intent().putExtra("param", url)).setup().get();
        ShadowLooper.idleMainLooper();
        return aty;
    }

    private static ShadowWebView web(WebAty aty) {
        // The wrapper's getWebView gives an object whose getView is the platform WebView, and that
        // is the view the shadow is attached to.
        return shadowOf((WebView) aty.webView.getWebView().getView());
    }

    private static void post(WebAty aty, String message) throws Exception {
        Object bridge = web(aty).getJavascriptInterface("ReactNativeWebView");
        // Reflection calls postMessage without depending on the bridge's declared type.
        Method postMessage = bridge.getClass().getMethod("postMessage", String.class);
        postMessage.setAccessible(true);
        postMessage.invoke(bridge, message);
        ShadowLooper.idleMainLooper();
    }

    private static JSONObject reply(WebAty aty) throws JSONException {
        String script = web(aty).getLastEvaluatedJavascript();
        // The text between the script's first and last double quote is a JSON string literal.
        // Wrapping it in an array lets JSONArray unescape it before the object inside is parsed.
        // For example, an argument holding the escaped text of {"index":4} yields that object.
        String literal = script.substring(script.indexOf('"'), script.lastIndexOf('"') + 1);
        return new JSONObject(new JSONArray("[" + literal + "]").getString(0));
    }

    @Test
    public void flagsAreHonouredAndStripped() {
        // Each __NAME__ flag is applied and then removed from the loaded URL, while id, q and the
        // #/list fragment stay encoded as given. title is removed too but becomes the share title.
        WebAty aty = open(base + "?id=7&q=%E4%B8%AD&title=%E6%98%A5%E8%80%95&__HEADER_DISABLE__=1&__SHARE_DISABLE__=1&__BG_COLOR__=ff0000#/list");
        assertEquals(base + "?id=7&q=%E4%B8%AD#/list", web(aty).getLastLoadedUrl());
        aty.share();
        ShadowLooper.idleMainLooper();
        Object shared = ReflectionHelpers.getField(aty.getSupportFragmentManager().findFragmentByTag("share"), "shareParam");
        assertEquals("春耕", ((com.belbevik.core.share.ShareParam) shared).getTitle());
        // HEADER_DISABLE puts the page at the top with no margin and hides the title and left
        // icon; BG_COLOR ff0000 is read as RGB with full alpha, giving 0xffff0000.
        assertEquals(0, ((RelativeLayout.LayoutParams) aty.webView.getLayoutParams()).topMargin);
        assertEquals(View.INVISIBLE, aty.titleTv.getVisibility());
        assertEquals(View.GONE, aty.imgLeft.getVisibility());
        assertEquals(0xffff0000, ((ColorDrawable) aty.llTitle.getBackground()).getColor());
    }

    @Test
    public void titleBarFollowsThePageAndItsConfig() throws Exception {
        WebAty aty = open(base + "?id=7");
        assertEquals(View.VISIBLE, aty.imgLeft.getVisibility());
        // Setting titleData, as the page's own title would, shows that title in the bar.
        aty.webView.titleData.setValue("专题页");
        assertEquals(View.VISIBLE, aty.titleTv.getVisibility());
        assertEquals("专题页", aty.titleTv.getText().toString());

        // right is null and right2 carries handle 3, so clicking the right icon must send handle 3
        // back to the page.
        post(aty, "[{\"api\":\"c2s_navigatorConfig\",\"index\":1,\"data\":{\"title\":\"活动\",\"isShowBack\":true,\"right\":null,\"right2\":{\"handle\":3}}}]");
        assertEquals("活动", aty.titleTv.getText().toString());
        assertEquals(View.VISIBLE, aty.imgBack.getVisibility());
        assertEquals(View.GONE, aty.imgLeft.getVisibility());
        aty.imgRight.performClick();
        assertEquals(3, reply(aty).getInt("handle"));

        // imgLeft is made visible again before the second config, which clears both right buttons;
        // back must then finish the activity.
        aty.imgLeft.setVisibility(View.VISIBLE);
        post(aty, "[{\"api\":\"c2s_navigatorConfig\",\"index\":2,\"data\":{\"right\":null,\"right2\":null}}]");
        ShadowLooper.idleMainLooper();
        aty.imgBack.performClick();
        assertTrue(aty.isFinishing());
    }

    @Test
    public void loginGatedPageOpensLoginFirst() {
        WebAty aty = open(base + "?__LOGINED_ENABLE__=1");
        // The gated page finishes at once, but the login screen is started later, so the wait
        // polls the application's started activities.
        assertTrue(aty.isFinishing());
        Wait.until(() -> shadowOf(aty.getApplication()).getNextStartedActivity() != null);
    }

    @Test
    public void smsCodeAfterTheSlideCaptcha() throws Exception {
        // This page is opened first so that its evaluated scripts can show the reply went only to
        // the page that asked for it.
        WebAty other = open(base + "?id=1"); // a page that asked for no code stays as it is
        WebAty aty = open(base + "?id=7");
        post(aty, "[{\"api\":\"c2s_sendVerifyCode\",\"index\":4,\"data\":{\"phone\":\"13800000000\"}}]");
        SeekBar slider = ShadowDialog.getLatestDialog().findViewById(com.belbevik.news.R.id.slide_bar);
        // The slider is dragged to its maximum and released; onStopTrackingTouch is called by hand
        // because no touch reaches the shadow SeekBar.
        slider.setProgress(slider.getMax());
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        Wait.until(() -> web(aty).getLastEvaluatedJavascript() != null && web(aty).getLastEvaluatedJavascript().contains("c2s_sendVerifyCode"));
        JSONObject sent = reply(aty);
        assertEquals(4, sent.getInt("index"));
        assertEquals("验证码已发送", sent.getString("result"));
        // The backend records issued codes by phone number in its db, which shows the request
        // reached it.
        assertTrue(TestApp.server.db.getAsJsonObject("h5SmsCodes").has("13800000000"));
        assertFalse(String.valueOf(web(other).getLastEvaluatedJavascript()).contains("c2s_sendVerifyCode"));
    }

    @Test
    public void shareWithoutShareDataTakesThePagesTitleAndImage() {
        WebAty aty = open(base + "?id=7");
        aty.share();
        // share with no share data asks the page for it by script; answering that callback by hand
        // plays the page's part.
        web(aty).getLastEvaluatedJavascriptCallback().onReceiveValue("{\"title\":\"春耕图集\",\"image\":\"http://127.0.0.1/a.png\",\"url\":\"" + base + "\"}");
        ShadowLooper.idleMainLooper();
        ShareParam shared = (ShareParam) ReflectionHelpers.getField(aty.getSupportFragmentManager().findFragmentByTag("share"), "shareParam");
        assertEquals("春耕图集", shared.getTitle());
        assertEquals("http://127.0.0.1/a.png", shared.getImage());
    }

    @Test
    public void positionWithoutAFixRepliesFailedAndPermissionsAreAskedFor() throws Exception {
        // AMap starts only once the user agreement is stored; with no fix here it reports an error
        MMKV.defaultMMKV().encode("user_agreement", "1");
        WebAty aty = open(base + "?id=7");
        post(aty, "[{\"api\":\"c2s_getCurrentPosition\",\"index\":5,\"data\":{}}]");
        Wait.until(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the SDK reports after its own delay
            return String.valueOf(web(aty).getLastEvaluatedJavascript()).contains("c2s_getCurrentPosition");
        });
        assertEquals(5, reply(aty).getInt("index"));
        assertEquals("failed", reply(aty).getString("error"));

        post(aty, "[{\"api\":\"c2s_checkPermission\",\"index\":6,\"data\":{\"permission\":\"location\"}}]");
        // The location permission is not granted, so the check leads to a runtime permission
        // request with code 105.
        assertEquals(105, shadowOf(aty).getLastRequestedPermission().requestCode);
        // Camera is granted beforehand, so its check can answer with true.
        shadowOf(aty.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        post(aty, "[{\"api\":\"c2s_checkPermission\",\"index\":7,\"data\":{\"permission\":\"camera\"}}]");
        assertEquals(7, reply(aty).getInt("index"));
        assertTrue(reply(aty).getBoolean("result"));
    }

    @Test
    public void audioFromThePagePlaysThroughTheAudioService() throws Exception {
        String track = TestApp.server.url() + "media/page.mp3";
        // Registering media info lets ShadowMediaPlayer prepare this URL with a 60-second length
        // and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        WebAty aty = open(base + "?id=7");
        post(aty, "[{\"api\":\"c2s_audioPlay\",\"index\":8,\"data\":{\"audio\":\"" + track + "\",\"id\":\"a1\",\"title\":\"早间新闻\"}}]");
        RadioViewModel radio = BaseVMProvider.getAppVM(RadioViewModel.class);
        assertEquals("早间新闻", radio.broadcastListLiveData.getValue().get(0).getTitle());
        // Robolectric does not start services by itself, so the service the play request asked for
        // is started by hand.
        TvRadioTest.startRequestedService();
        Wait.until(() -> RadioState.START.getState().equals(radio.radioLiveData.getValue()));
        assertEquals("a1", radio.playingItemLiveData.getValue().getId());
    }
}
