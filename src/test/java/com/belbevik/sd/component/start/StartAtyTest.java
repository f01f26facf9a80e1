/*
 * Starts the launch activity under Robolectric with an intent carrying a deep-link URI and a
 * JMessageExtra extra, and checks three start paths: a first start that shows the agreement
 * dialog, declining it, and later starts that show only the splash. Accepting stores the agreement
 * in MMKV, gives MobSDK the application context and shows a three-page guide; the first test then
 * follows into MainAty to see the push key registered on the server and the JS bridge answering a
 * page. assertOpensMainWithLaunchIntent checks that the launch data and extra reach MainAty and
 * the start activity finishes.
 */
package com.belbevik.sd.component.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.belbevik.component_login.LoginAtyTest;
import com.belbevik.host.TestApp;
import com.belbevik.host.Wait;
import com.belbevik.sd.R;
import com.belbevik.sd.component.main.MainAty;
import com.belbevik.sd.view.CommonDialog;
import com.belbevik.xtjs_android.CusXTJsInterface;
import com.belbevik.xtjs_android.power.JsAndroid;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mob.MobSDK;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartAtyTest {

    /**
     * The data and extra set here are what assertOpensMainWithLaunchIntent expects to find copied
     * onto the MainAty intent.
     */
    private final Intent launch = new Intent(Intent.ACTION_MAIN)
            .setData(Uri.parse("chuangqi21://platformapi?entry=%7B%7D"))
            .putExtra("JMessageExtra", "{\"n_extras\":{\"opentype\":\"web\",\"param\":\"x\"}}");

    private Intent assertOpensMainWithLaunchIntent(StartAty aty) {
        // lets ButterKnife's click debouncing (a static flag) re-enable clicks for the next test
        ShadowLooper.idleMainLooper();
        // Null if nothing was started, in which case the next line fails.
        Intent next = shadowOf(aty).getNextStartedActivity();
        assertEquals(MainAty.class.getName(), next.getComponent().getClassName());
        assertEquals(launch.getData(), next.getData());
        assertEquals(launch.getStringExtra("JMessageExtra"), next.getStringExtra("JMessageExtra"));
        assertTrue(aty.isFinishing());
        return next;
    }

    /** The agreement dialog on screen, after checking it names the user agreement and the privacy policy. */
    private static Dialog agreement() {
        // Assumes a dialog has been shown; the instance check rules out any other dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommonDialog && dialog.isShowing());
        String text = ((TextView) dialog.findViewById(R.id.txt_dialog_title)).getText().toString();
        assertTrue(text, text.contains("《用户协议》") && text.contains("《隐私政策》"));
        return dialog;
    }

    /** The stand-in's push key of the user with this phone, null until one was registered. */
    private static String pushKey(String phone) {
        for (JsonElement e : TestApp.server.db.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (phone.equals(user.get("phone").getAsString()) && user.has("pushkey") && !user.get("pushkey").isJsonNull()) {
                return user.get("pushkey").getAsString();
            }
        }
        return null;
    }

    @Test
    public void firstStartAsksAgreementAndAcceptStartsPushAndBridgeThenGuideOpensMainScreen() {
        // Signs in with this phone so the push key can later be looked up under it.
        LoginAtyTest.signInByCode("13900000016");
        // Emptied so the wait further down sees the list filled only by this run.
        JsAndroid.whiteList = new ArrayList<>();
        StartAty aty = Robolectric.buildActivity(StartAty.class, launch).setup().get();
        Dialog dialog = agreement();
        assertEquals(View.GONE, aty.layout.getVisibility());
        // Before accepting, MobSDK must not hold the application context yet.
        assertNotSame(RuntimeEnvironment.getApplication(), MobSDK.getContext());
        dialog.findViewById(R.id.bt_positive).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("agree", MMKV.defaultMMKV().decodeString(MainAty.USER_AGREEMENT));
        assertSame(RuntimeEnvironment.getApplication(), MobSDK.getContext());

        assertEquals(View.VISIBLE, aty.layout.getVisibility());
        assertEquals(View.GONE, aty.startLl.getVisibility());
        assertEquals(3, aty.viewPager2.getAdapter().getItemCount());
        // The enter button stays invisible until the last of the three pages.
        assertEquals(View.INVISIBLE, aty.imgEnter.getVisibility());

        // Jumps without animation; idling delivers the page-change callback that shows the button.
        aty.viewPager2.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, aty.imgEnter.getVisibility());
        aty.imgEnter.performClick();

        MainAty main = Robolectric.buildActivity(MainAty.class, assertOpensMainWithLaunchIntent(aty)).setup().get();
        assertTrue(MMKV.defaultMMKV().decodeBool("guide_shown"));
        // in this same session: the push key reaches the stand-in, the bridge answers a page on its address
        Wait.until(() -> pushKey("13900000016") != null);
        List<String> sent = new ArrayList<>();
        WebView web = new WebView(main);
        // Overrides sendMsg to capture replies instead of sending them to the page.
        CusXTJsInterface bridge = new CusXTJsInterface(web, main) {
            @Override
            public void sendMsg(String msg) {
                sent.add(msg);
            }
        };
        web.loadUrl(TestApp.server.url() + "h5/index.html");
        // The whitelist fills only after the page on the server address has loaded.
        Wait.until(() -> !JsAndroid.whiteList.isEmpty());
        // The success template is ok(@var), so a first sent message starting with "ok(" shows the
        // bridge answered.
        bridge.setStorage("{\"params\":{\"key\":\"k\",\"data\":\"v\",\"encrypt\":false},\"success\":\"ok(@var)\",\"failed\":\"fail(@var)\",\"complete\":\"done\"}");
        ShadowLooper.idleMainLooper();
        assertTrue(sent.toString(), sent.get(0).startsWith("ok("));
        // a second start asks no more
        StartAty again = Robolectric.buildActivity(StartAty.class, launch).setup().get();
        // With the agreement stored, no CommonDialog is shown and the splash appears at once.
        assertFalse(ShadowDialog.getLatestDialog() instanceof CommonDialog);
        assertEquals(View.VISIBLE, again.startLl.getVisibility());
    }

    @Test
    public void declineClosesTheApp() {
        StartAty aty = Robolectric.buildActivity(StartAty.class, launch).setup().get();
        agreement().findViewById(R.id.bt_negtive).performClick();
        assertTrue(aty.isFinishing());
        assertNull(MMKV.defaultMMKV().decodeString(MainAty.USER_AGREEMENT));
    }

    @Test
    public void laterStartsShowNoAgreementAndSplashThatSkipsOrCountsDown() {
        // Stores both flags a previous run would have left, so neither dialog nor guide appears.
        MMKV.defaultMMKV().encode(MainAty.USER_AGREEMENT, "agree");
        MMKV.defaultMMKV().encode("guide_shown", true);
        StartAty aty = Robolectric.buildActivity(StartAty.class, launch).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, aty.startLl.getVisibility());
        assertEquals(View.GONE, aty.layout.getVisibility());
        // Robolectric's clock is shared with threads that earlier tests left running, so it may have moved
        assertTrue(aty.startBtn.getText().toString().matches("跳过 [1-3]"));

        // Three seconds of main-looper time finish the countdown, which then opens MainAty.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertOpensMainWithLaunchIntent(aty);

        StartAty skipped = Robolectric.buildActivity(StartAty.class, launch).setup().get();
        // Skipping opens MainAty at once, without waiting for the countdown.
        skipped.startBtn.performClick();
        assertOpensMainWithLaunchIntent(skipped);
    }
}
