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

import com.belbevik.component_users.ui.SystemSettingAty;
import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.host.TestApp;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        assertTrue(shadowOf((WebView) web.getWebView().getView()).getLastLoadedUrl().startsWith(TestApp.server.url() + "v1/app/about/about"));
        TextView title = aty.findViewById(com.belbevik.core.R.id.txt_middle_title);
        assertEquals("关于我们", title.getText().toString());

        assertFalse(MMKV.defaultMMKV().decodeBool("web_debug"));
        for (int i = 0; i < 5; i++) click(title);
        assertTrue(MMKV.defaultMMKV().decodeBool("web_debug"));
        assertEquals("已开启网页调试", toast());
    }
}
