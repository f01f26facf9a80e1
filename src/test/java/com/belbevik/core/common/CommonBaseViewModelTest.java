/*
 * Drives CommonBaseViewModel against the test server and checks what each request posts into the
 * view model's LiveData fields and, for likes, comments and reports, what the server's JSON
 * database holds afterwards. Each test records a field with record, calls a view-model method,
 * waits for the recorded list to grow, then asserts on it. A fresh user is signed in on the app
 * singleton before every test. The server's state is kept between tests, so counts are compared
 * with a reading taken first or with the database itself.
 */
package com.belbevik.core.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import androidx.lifecycle.LiveData;

import com.belbevik.core.base.BaseApp;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.host.TestApp;
import com.belbevik.host.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonBaseViewModelTest {

    private final CommonBaseViewModel vm = new CommonBaseViewModel();

    /** Every value the live data gets from now on. */
    public static <T> List<T> record(LiveData<T> data) {
        // The observer is added with observeForever and never removed, so it needs no lifecycle
        // owner and the list keeps growing for as long as the LiveData lives.
        List<T> values = new ArrayList<>();
        data.observeForever(values::add);
        return values;
    }

    public static void signIn(String token) {
        // Only the token is filled in. signIn is public and static because the bottom-bar tests
        // call it too.
        UserEntity user = new UserEntity();
        user.setToken(token);
        BaseApp.getInstance().setUserEntity(user);
    }

    @Before
    public void user() {
        // A token from System.nanoTime gives each test a user the server has not seen, which the
        // first-time points, share score and subscribe toggle checks rely on.
        signIn("vm-" + System.nanoTime());
    }

    @Test
    public void likeAndUnlikeMoveTheCountByOneAndRefuseRepeats() {
        List<Integer> likes = record(vm.mLikeLiveData), unlikes = record(vm.unlikeData);
        // The count passed in is the current one, and the posted value is that count plus one, so
        // 3 gives 4.
        vm.customLike("tv", "7", 3);
        Wait.until(() -> likes.size() == 1);
        assertEquals(4, (int) likes.get(0));
        List<com.belbevik.core.net.ApiResponse<String>> again = new ArrayList<>();
        // A second like of the same item goes straight to the repository so its status can be
        // read: 0 shows the repeat was refused. The repository takes the id before the type, the
        // reverse of the view model's order.
        CommonRepository.instance().customLikeRequest("7", "tv", new com.belbevik.core.net.BaseCallBack<com.belbevik.core.net.ApiResponse<String>>() {
            @Override
            public void onSdSuccess(com.belbevik.core.net.ApiResponse<String> response) {
                again.add(response);
            }
        });
        Wait.until(() -> again.size() == 1);
        assertEquals(0, again.get(0).getStatus());
        // Cancelling posts the passed count minus one (4 gives 3) to unlikeData only, so the like
        // list stays at one entry.
        vm.cancleLike("tv", "7", 4);
        Wait.until(() -> unlikes.size() == 1);
        assertEquals(1, likes.size());
        assertEquals(3, (int) unlikes.get(0));

        vm.articleLike("101", 5);
        Wait.until(() -> likes.size() == 2);
        assertEquals(6, (int) likes.get(1));
        assertEquals(6, CoreItems.likes("article:101"));
        vm.articleCancleLike("101", 6);
        Wait.until(() -> unlikes.size() == 2);
        assertEquals(5, CoreItems.likes("article:101"));

        // This pair takes no count argument, yet posts 1 after liking and 0 after cancelling.
        vm.politicsPriase("9");
        Wait.until(() -> likes.size() == 3);
        assertEquals(1, (int) likes.get(2));
        vm.politicsCanclePriase("9");
        Wait.until(() -> unlikes.size() == 3);
        assertEquals(0, (int) unlikes.get(2));
    }

    @Test
    public void favouriteAndUnfavourite() {
        List<String> fav = record(vm.favoritesData), unfav = record(vm.unfavoritesData);
        vm.customFavorites("标题", "live_detail", "5", "live");
        Wait.until(() -> fav.size() == 1);
        // The cancel takes the type before the id, the reverse of customFavorites.
        vm.customCancleFavorites("live", "5");
        Wait.until(() -> unfav.size() == 1);
        vm.politicsFavorites("3");
        Wait.until(() -> fav.size() == 2);
        assertEquals("收藏成功", fav.get(1));
    }

    @Test
    public void commentRaisesCountAndShowsInListWithPointsOnlyTheFirstTime() {
        List<String> counts = record(vm.mCommentNumber), comments = record(vm.commentData);
        List<java.util.Map<String, com.google.gson.JsonObject>> lists = record(vm.mapData);
        vm.getCommentNumber("article", "101");
        Wait.until(() -> counts.size() == 1);
        // The count is read first because earlier tests may already have commented on item 101 on
        // the shared server.
        int before = Integer.parseInt(counts.get(0));
        vm.toComment("101", "col", "article", "很好");
        Wait.until(() -> comments.size() == 1);
        // This user's first comment earns a points message, and the second gets the plain success
        // text.
        assertEquals("获得5积分", comments.get(0));
        vm.toComment("101", "col", "article", "再说一句");
        Wait.until(() -> comments.size() == 2);
        assertEquals("评论成功", comments.get(1));
        vm.getCommentNumber("article", "101");
        Wait.until(() -> counts.size() == 2);
        // Both comments are counted, so a starting count of 4 must read 6.
        assertEquals(before + 2, Integer.parseInt(counts.get(1)));
        vm.requestCommentall("101", "article");
        Wait.until(() -> lists.size() == 1);
        // mapData maps the item id to its JSON, and the newest comment appears in that JSON's
        // "data" entry.
        assertTrue(lists.get(0).get("101").get("data").toString().contains("再说一句"));
    }

    @Test
    public void reportSubscribeScoreConfigAndVersion() {
        List<Integer> reports = record(vm.reportLiveData), subs = record(vm.addSubData);
        vm.report("101", "article", "低俗", "");
        Wait.until(() -> reports.size() == 1);
        // The posted number equals the size of the server's report list once this report is
        // stored.
        assertEquals(TestApp.server.db.getAsJsonArray("coreReports").size(), (int) reports.get(0));
        vm.requestAddSub("12", 0);
        Wait.until(() -> subs.size() == 1);
        vm.requestAddSub("12", 0);
        Wait.until(() -> subs.size() == 2);
        // The same arguments twice give 1 and then 0, so the second call undoes the first.
        assertEquals(1, (int) subs.get(0));
        assertEquals(0, (int) subs.get(1));

        List<com.google.gson.JsonObject> scores = record(vm.shareScoreData), config = record(vm.shopAdData);
        vm.countShareScore("101", "article", "wechat");
        Wait.until(() -> scores.size() == 1);
        vm.countShareScore("101", "article", "wechat");
        Wait.until(() -> scores.size() == 2);
        // A repeated share of the same item to the same channel scores 0 after the first share
        // scored 3.
        assertEquals(3, scores.get(0).getAsJsonObject("score").get("score").getAsInt());
        assertEquals(0, scores.get(1).getAsJsonObject("score").get("score").getAsInt());
        vm.getBaseConfig();
        Wait.until(() -> config.size() == 1);
        assertTrue(config.get(0).getAsJsonObject("data").has("shopAd"));

        List<com.belbevik.core.bean.UpdateBean> versions = record(vm.versionLiveData);
        vm.checkVersion();
        Wait.until(() -> versions.size() == 1);
        assertEquals("9.1.0", versions.get(0).getVersion());
    }

    @Test
    public void shareCardIsAnImageOfTheItem() {
        List<Bitmap> cards = record(vm.cardFileData);
        vm.getArticleShare("101");
        Wait.until(() -> cards.size() == 1);
        assertNotNull(cards.get(0));
        assertEquals(60, cards.get(0).getWidth());
        // The card's height follows the item's like count, read when the assertion runs: 5 likes
        // would give a card 60 wide and 85 high.
        assertEquals(80 + CoreItems.likes("article:101"), cards.get(0).getHeight());
    }

    /** Reads the stand-in's state. */
    static class CoreItems {
        /**
         * Keys take the form "type:id". For a key with no stored item, getAsJsonObject yields
         * null, so this throws instead of returning zero.
         */
        static int likes(String key) {
            return TestApp.server.db.getAsJsonObject("coreItems").getAsJsonObject(key).get("likes").getAsInt();
        }
    }
}
