/*
 * Exercises MainAty against the test backend, with MMKV as the state shared between steps and
 * launches. bottom_nav holds the cached tab list that the next launch builds its bar from, and the
 * agreement, guide and refused-version flags are read at start. open builds the activity and waits
 * until a tab fragment is on screen; shown finds the visible fragment in the container; nextPage
 * reads the next activity the application recorded. The tests cover start-up, each tab type, push
 * entries, the update prompt, the back key and the volunteer org build.
 */
package com.belbevik.sd.component.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.component_others.activity.PaikeFragment;
import com.belbevik.component_others.topic.TopicFragment;
import com.belbevik.component_politics.askPolitics.fragment.MediaRankFragment;
import com.belbevik.component_tv.fragment.TVAndRadioFragment;
import com.belbevik.component_users.MeFragment;
import com.belbevik.component_users.MessageFragment;
import com.belbevik.component_volunteer.VolunHost;
import com.belbevik.component_volunteer.home.VolunteerHomeFragment;
import com.belbevik.component_volunteer.web.VolunteerUrlFragment;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.base.IndicatorFragment;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.common.adapter.widgets.news.NewsBean;
import com.belbevik.core.countyserver.CountyServerFgt;
import com.belbevik.core.entity.MainNavigationEntity;
import com.belbevik.core.view.UpdateDialog;
import com.belbevik.core.vm.AtyIntentViewModel;
import com.belbevik.host.TestApp;
import com.belbevik.host.Wait;
import com.belbevik.sd.R;
import com.belbevik.sd.component.main.news.NewsFragment;
import com.belbevik.sd.component.main.news.WidgetListFragment;
import com.belbevik.sd.component.main.tab.ArticleCatesFragment;
import com.belbevik.sd.component.main.tab.CommonArticleFragment;
import com.belbevik.sd.component.main.tab.LiveFragment;
import com.belbevik.sd.component.main.tab.VideoFragment;
import com.belbevik.sd.component.start.StartAty;
import com.belbevik.xtjs_android.sync.SyncUtil;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainAtyTest {

    /**
     * MMKV is initialised in TestApp.onCreate, so this default instance is usable only once the
     * app exists.
     */
    private final MMKV mmkv = MMKV.defaultMMKV();

    private static MainAty open(Intent intent) {
        MainAty aty = Robolectric.buildActivity(MainAty.class, intent).setup().get();
        // The wait makes every test begin with a tab on screen, polling the main looper for up to
        // ten seconds.
        Wait.until(() -> shown(aty) != null);
        return aty;
    }

    /** The tab fragment on screen. */
    private static Fragment shown(MainAty aty) {
        for (Fragment f : aty.getSupportFragmentManager().getFragments()) {
            // Tab fragments share the container and are told apart by isHidden, so the one not
            // hidden is the current tab.
            if (f.getId() == R.id.container && !f.isHidden()) return f;
        }
        return null;
    }

    private static RecyclerView list(Fragment tab) {
        return tab.getView().findViewById(R.id.recyclerView);
    }

    private static Intent nextPage() {
        // Each call consumes one recorded intent, so a test reads the intents in the order they
        // were started.
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void startLandsOnMainScreenWithNewsAndNextLaunchShowsStandInTabs() {
        // Agreeing to the terms and marking the guide as seen lets StartAty's button lead straight
        // to MainAty.
        mmkv.encode(MainAty.USER_AGREEMENT, "agree");
        mmkv.encode("guide_shown", true);
        StartAty start = Robolectric.buildActivity(StartAty.class).setup().get();
        start.findViewById(R.id.start_btn).performClick();
        ShadowLooper.idleMainLooper();
        MainAty aty = open(shadowOf(start).getNextStartedActivity());
        // the first launch shows the environment's bar, the home tab lists the news
        assertEquals(2, aty.bottomView.getChildCount());
        NewsFragment news = (NewsFragment) shown(aty);
        // The first page holds 10 items and load-more adds 2, so a count of 12 means the second
        // page was appended.
        Wait.until(() -> list(news).getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) news.getView().findViewById(R.id.refreshLayout)).autoLoadMore();
        Wait.until(() -> list(news).getAdapter().getItemCount() == 12);
        // a news item opens its page
        RecyclerView rv = list(news);
        // Measuring and laying out by hand gives the list real bounds so its view holders get
        // bound; without this, findViewHolderForAdapterPosition finds nothing.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 5000);
        rv.findViewHolderForAdapterPosition(2).itemView.findViewById(com.belbevik.core.R.id.parent).performClick();
        Intent page = nextPage();
        assertEquals("com.belbevik.news.compent.newsdetails.WebAty", page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/news/101.html", page.getStringExtra("param"));
        // the stand-in's navigation is kept for the next launch
        Wait.until(() -> mmkv.decodeString("bottom_nav") != null);
        // A new launch with an empty intent builds its bar from the cached bottom_nav, which holds
        // 5 tabs.
        MainAty next = open(new Intent());
        assertEquals(5, next.bottomView.getChildCount());
        assertEquals("问政", next.bottomView.getChildAt(1).getContentDescription());
    }

    @Test
    public void eachTabTypeShowsItsFragmentAndOtherScreensCanSwitchTabs() {
        // types and fragments are parallel arrays: the tab with the i-th opentype must show the
        // i-th fragment class. Both article_list and url map to VideoFragment.
        String[] types = {"home", "osps", "ga", "service", "snapshot", "newsclue", "media", "article_list",
                "articlecate", "articlecates", "article_tabs", "mine", "wmsj_home", "wmsj_web", "message",
                "tv", "radiotv", "live", "url"};
        Class<?>[] fragments = {NewsFragment.class, PoliticsFragment.class, GovFragment.class, CountyServerFgt.class,
                PaikeFragment.class, TopicFragment.class, MediaRankFragment.class, VideoFragment.class,
                CommonArticleFragment.class, ArticleCatesFragment.class, IndicatorFragment.class, MeFragment.class,
                VolunteerHomeFragment.class, VolunteerUrlFragment.class, MessageFragment.class,
                TVAndRadioFragment.class, TVFragment.class, LiveFragment.class, VideoFragment.class};
        StringBuilder navs = new StringBuilder("[");
        for (String type : types) {
            // Builds one nav entry per type, using the type as both title and opentype;
            // article_tabs gets param t1 and every other type gets m1. The first entry gets no
            // comma because the builder then holds only the opening bracket.
            navs.append(navs.length() > 1 ? "," : "").append("{\"title\":\"").append(type)
                    .append("\",\"opentype\":\"").append(type).append("\",\"param\":\"").append(type.equals("article_tabs") ? "t1" : "m1").append("\"}");
        }
        mmkv.encode("bottom_nav", navs.append("]").toString());
        MainAty aty = open(new Intent());
        assertEquals(types.length, aty.bottomView.getChildCount());
        Fragment media = null;
        for (int i = 0; i < types.length; i++) {
            aty.bottomView.getChildAt(i).performClick();
            ShadowLooper.idleMainLooper();
            // The type name is the failure message, so a mismatch reports which tab went wrong.
            assertEquals(types[i], fragments[i], shown(aty).getClass());
            if (types[i].equals("media")) media = shown(aty);
        }
        // widget tabs list the stand-in's items of their tab: media lists the accounts of matrix m1
        Fragment accounts = media;
        Wait.until(() -> list(accounts).getAdapter().getItemCount() == 2);
        // Other screens switch tabs by posting an opentype to the app-wide AtyIntentViewModel;
        // posting home must bring back NewsFragment.
        BaseVMProvider.getAppVM(AtyIntentViewModel.class).toTvLieData.setValue("home");
        ShadowLooper.idleMainLooper();
        assertTrue(shown(aty) instanceof NewsFragment);
    }

    @Test
    public void urlAndWebappTabsShowTheirPagesAndListTabsStayLists() {
        String page = TestApp.server.url() + "h5/index.html";
        // Both the url and webapp entries host a page in UrlFragment2, and each keeps its own
        // query so the two can be told apart.
        mmkv.encode("bottom_nav", "[{\"title\":\"a\",\"opentype\":\"url\",\"param\":\"" + page + "?a\"},"
                + "{\"title\":\"b\",\"opentype\":\"webapp\",\"param\":\"" + page + "?b\"},"
                + "{\"title\":\"c\",\"opentype\":\"article_list\",\"param\":\"m1\"}]");
        MainAty aty = open(new Intent());
        // Tab a is shown at launch, and clicking index 1 moves to b before the second check.
        for (String tab : new String[]{"a", "b"}) {
            UrlFragment2 web = (UrlFragment2) shown(aty).getChildFragmentManager().findFragmentById(R.id.url_container);
            assertEquals(page + "?" + tab, ((WebView) web.myWebView.getWebView().getView()).getUrl());
            aty.bottomView.getChildAt(1).performClick();
            ShadowLooper.idleMainLooper();
        }
        aty.bottomView.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(list(shown(aty)) != null);
    }

    @Test
    public void refreshedEntryWithTheSameIconOpensItsNewType() {
        // Both versions of the second entry share the icon anim_2.json; only its title and
        // opentype change between the cached bar and the refreshed one.
        String tabs = "[{\"title\":\"首页\",\"opentype\":\"home\",\"icon\":\"icons/bottomAmin/anim_1.json\"},"
                + "{\"title\":\"%s\",\"opentype\":\"%s\",\"icon\":\"icons/bottomAmin/anim_2.json\"}]";
        mmkv.encode("bottom_nav", String.format(tabs, "我的", "mine"));
        MainAty aty = open(new Intent());
        // resetNavAnimation takes the refreshed list. The tab must then follow the new opentype,
        // message, both when clicked and when selectItem returns to it after leaving.
        aty.bottomView.resetNavAnimation(GsonUtils.fromJson(String.format(tabs, "消息", "message"),
                new TypeToken<ArrayList<MainNavigationEntity>>() {}.getType()));
        aty.bottomView.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(aty) instanceof MessageFragment);
        aty.bottomView.selectItem("home");
        aty.bottomView.selectItem("message");
        ShadowLooper.idleMainLooper();
        assertTrue(shown(aty) instanceof MessageFragment);
    }

    @Test
    public void guestStartShowsNoSignInToast() {
        MainAty aty = open(new Intent());
        // the version check goes out after the push key
        Wait.until(() -> aty.getSupportFragmentManager().findFragmentByTag("update") != null);
        // The update prompt shows that start-up got as far as the version check, so a sign-in
        // toast from earlier calls would already have appeared.
        assertFalse("请先登录".equals(VolunHost.toast()));
    }

    @Test
    public void articleListTabsListTheItemsOfTheirParam() {
        mmkv.encode("bottom_nav", "[{\"title\":\"要闻\",\"opentype\":\"article_list\",\"param\":\"c1\"},"
                + "{\"title\":\"本地\",\"opentype\":\"article_list\",\"param\":\"c2\"}]");
        MainAty aty = open(new Intent());
        String[] titles = new String[2];
        for (int i = 0; i < titles.length; i++) {
            aty.bottomView.getChildAt(i).performClick();
            ShadowLooper.idleMainLooper();
            // The first item title of each article_list tab is kept; different titles show that c1
            // and c2 were requested separately.
            WidgetListFragment.WidgetAdapter items = (WidgetListFragment.WidgetAdapter) list(shown(aty)).getAdapter();
            Wait.until(() -> items.getItemCount() > 0);
            titles[i] = ((NewsBean) items.getItem(0)).getTitle();
        }
        assertNotEquals(titles[0], titles[1]);
    }

    @Test
    public void pushEntryOpensItsPage() throws Exception {
        // The entry query is URL-encoded JSON naming an opentype and a param; opening MainAty with
        // this VIEW intent routes it to the settings screen.
        Uri entry = Uri.parse("chuangqi21://platformapi?entry=" + Uri.encode("{\"opentype\":\"setting\",\"param\":\"\"}"));
        open(new Intent(Intent.ACTION_VIEW, entry));
        assertEquals("com.belbevik.component_users.ui.SystemSettingAty", nextPage().getComponent().getClassName());

        MainAty aty = open(new Intent());
        // The message extra is JSON whose notificationExtras field is itself a JSON string, hence
        // the double escaping.
        aty.onNewIntent(new Intent().putExtra("message", "{\"notificationExtras\":\"{\\\"opentype\\\":\\\"login\\\",\\\"param\\\":\\\"\\\"}\"}"));
        assertEquals("com.belbevik.component_login.LoginAty", nextPage().getComponent().getClassName());

        // a MobPush tap: pushData's title holds the extras
        Bundle push = new Bundle();
        push.putString("pushData", "{\"title\":\"{\\\"extras\\\":{\\\"opentype\\\":\\\"url\\\",\\\"param\\\":\\\"http://127.0.0.1/p\\\"}}\"}");
        // dealMobPush is declared in BaseAty and reached by reflection with setAccessible.
        Method deal = BaseAty.class.getDeclaredMethod("dealMobPush", Bundle.class);
        deal.setAccessible(true);
        deal.invoke(aty, push);
        assertEquals("http://127.0.0.1/p", nextPage().getStringExtra("param"));

        // a MobPush array whose msg is plain text routes by its own keys
        aty.onNewIntent(new Intent().putExtra("msg", "新消息").putExtra("opentype", "setting").putExtra("param", ""));
        assertEquals("com.belbevik.component_users.ui.SystemSettingAty", nextPage().getComponent().getClassName());
    }

    @Test
    public void fallbackHomePageIsShippedAndPinnedShortcutIsAnswered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String home = BaseApp.getInstance().getHomeUrl();
        // The fallback home is expected to be an /android_asset/ URL, and stripping that prefix
        // gives the path AssetManager opens.
        String asset = Uri.parse(home).getPath().substring("/android_asset/".length());
        assertTrue(new String(app.getAssets().open(asset).readAllBytes(), "UTF-8").contains(app.getString(R.string.app_name)));

        MainAty aty = open(new Intent());
        // An 8 by 8 bitmap serves as the shortcut icon, and the answer is checked through the
        // toast text.
        aty.addShortCut(aty, "setting", "", "设置", android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888));
        assertEquals(app.getString(com.belbevik.core.R.string.shortcut_added), UrlFragment2Test.toast());
    }

    @Test
    public void newerVersionShowsUpdatePromptUnlessThatVersionWasRefused() {
        MainAty aty = open(new Intent());
        Wait.until(() -> aty.getSupportFragmentManager().findFragmentByTag("update") != null);
        UpdateDialog dialog = (UpdateDialog) aty.getSupportFragmentManager().findFragmentByTag("update");
        // Cancelling stores the refused version, as UpdateDialogTest checks, so the second launch
        // gets the same version back and shows no prompt.
        dialog.getView().findViewById(com.belbevik.core.R.id.btn_cancel).performClick();
        ShadowLooper.idleMainLooper();

        MainAty again = open(new Intent());
        // the check answered with the same version: no prompt this time
        Wait.until(() -> new ViewModelProvider(again).get(CommonBaseViewModel.class).versionLiveData.getValue() != null);
        assertNull(again.getSupportFragmentManager().findFragmentByTag("update"));
    }

    @Test
    public void backTwiceExits() {
        MainAty aty = open(new Intent());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed without finishing, and the second one right after it
        // finishes the activity.
        assertTrue(aty.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertFalse(aty.isFinishing());
        assertTrue(aty.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(aty.isFinishing());
    }

    @Test
    @Config(application = VolunHost.VolunApp.class)
    public void volunteerOrgDownloadsNewerH5BundleAndItBecomesTheHomePage() {
        Application app = RuntimeEnvironment.getApplication();
        // Storage permissions are granted so the bundle can be downloaded and unpacked into the
        // cache directory.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open(new Intent());
        Wait.until(() -> "1.0.1".equals(mmkv.decodeString("zip_version")));
        File index = new File(SyncUtil.getCacheDir(app) + "/zip/1.0.1/index.html");
        assertTrue(index.exists());
        String home = mmkv.decodeString("home_url");
        assertEquals("file://" + index.getAbsolutePath() + "#", home);
        // a fresh start (nothing cached) takes the unpacked page as its home
        BaseApp.getInstance().setHomeUrl(null);
        assertEquals(home, BaseApp.getInstance().getHomeUrl());
    }

    @Test
    @Config(application = VolunHost.VolunApp.class)
    public void volunteerOrgOpensOnVolunteerHomeFromStandInTabs() {
        open(new Intent());
        // The first launch caches the backend's navigation, and the second launch builds its 4
        // tabs from that cache and opens on the volunteer home.
        Wait.until(() -> String.valueOf(mmkv.decodeString("bottom_nav")).contains("wmsj_home"));
        MainAty next = open(new Intent());
        assertEquals(4, next.bottomView.getChildCount());
        assertTrue(shown(next) instanceof VolunteerHomeFragment);
    }
}
