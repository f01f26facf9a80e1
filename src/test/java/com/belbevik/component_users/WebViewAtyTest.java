/*
 * Robolectric tests for WebViewAty, which the settings entries and the cash-out screen open
 * through ARouter; the started intents are collected with UsersTest.nextStarted. The tests check
 * the URL last loaded into the inner WebView, fetch it with OkHttp, and compare the body with the
 * per-org texts in TestApp.server's db. Title taps switch the MMKV "web_debug" flag on.
 */
package com.belbevik.component_users;

import static com.belbevik.component_login.LoginAtyTest.click;
import static com.belbevik.component_login.LoginAtyTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.belbevik.component_users.redpacket.CashExchangeAty;
import com.belbevik.component_users.ui.SystemSettingAty;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.host.TestApp;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class WebViewAtyTest {

    @Test
    public void settingsPageOpensWithItsTitleAndTitleTapsSwitchDebuggingOn() throws Exception {
        SystemSettingAty settings = Robolectric.buildActivity(SystemSettingAty.class).setup().get();
        click(settings.findViewById(R.id.txt_about_us));
        Intent open = UsersTest.nextStarted();
        assertEquals(WebViewAty.class.getName(), open.getComponent().getClassName());

        WebViewAty aty = Robolectric.buildActivity(WebViewAty.class, open).setup().get();
        LoadingX5WebView web = aty.findViewById(R.id.webView);
        // The loaded URL must start with the server's about path; anything after that prefix is
        // not checked.
        assertTrue(shadowOf((WebView) web.getWebView().getView()).getLastLoadedUrl().startsWith(TestApp.server.url() + "v1/app/about/about"));
        TextView title = aty.findViewById(com.belbevik.core.R.id.txt_middle_title);
        assertEquals("关于我们", title.getText().toString());

        // decodeBool gives false when "web_debug" is not stored, and five taps on the title switch
        // it on, with a toast.
        assertFalse(MMKV.defaultMMKV().decodeBool("web_debug"));
        for (int i = 0; i < 5; i++) click(title);
        assertTrue(MMKV.defaultMMKV().decodeBool("web_debug"));
        assertEquals("已开启网页调试", toast());
    }

    private static String served(String url) throws Exception {
        // Fetches the URL synchronously with a new OkHttpClient and reads the body once as a
        // string.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    @Test
    public void privacyAgreementAboutAndCashOutRulesShowTheOrgsText() throws Exception {
        // Expected texts are keyed first by BaseApp.orgid, then by page name; entries[i] opens the
        // page whose text is under names[i].
        JsonObject pages = TestApp.server.db.getAsJsonObject("usersAbout").getAsJsonObject(BaseApp.orgid);
        SystemSettingAty settings = Robolectric.buildActivity(SystemSettingAty.class).setup().get();
        int[] entries = {R.id.txt_private, R.id.txt_user_protocol, R.id.txt_about_us};
        String[] names = {"privacy", "agreement", "about"};
        for (int i = 0; i < entries.length; i++) {
            click(settings.findViewById(entries[i]));
            WebViewAty aty = Robolectric.buildActivity(WebViewAty.class, UsersTest.nextStarted()).setup().get();
            LoadingX5WebView web = aty.findViewById(R.id.webView);
            String page = served(shadowOf((WebView) web.getWebView().getView()).getLastLoadedUrl());
            assertTrue(page, page.contains(pages.getAsJsonObject(names[i]).get("text").getAsString()));
        }
        // Opened with no extras; the image in its title bar starts a page whose URL is in the
        // "param" extra and must show the "rules" text.
        CashExchangeAty cash = Robolectric.buildActivity(CashExchangeAty.class).setup().get();
        click(cash.findViewById(R.id.img_right));
        String rules = served(UsersTest.nextStarted().getStringExtra("param"));
        assertTrue(rules, rules.contains(pages.getAsJsonObject("rules").get("text").getAsString()));
    }
}
