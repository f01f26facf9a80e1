/*
 * Robolectric tests of the vertical home-video slider and of the bottom web dialog, run against
 * the shared test server, whose JSON db they both read and change directly. Each test opens its
 * screen through LiveTesting and waits for asynchronous loading with Wait.until or
 * LiveAtyTest.within. It then clicks views and checks both the UI and the server's stored records.
 * The page and views helpers find the resumed slider fragment and read a video's server-side view
 * count. The refresh test swaps the list route and the seeded video array, then restores both in a
 * finally block so later tests see the original data.
 */
package com.belbevik.component_live;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.belbevik.component_live.live.home_video.HomeVideoCommentDialog;
import com.belbevik.component_live.live.home_video.HomeVideoListAty;
import com.belbevik.component_live.live.home_video.HomeVideoListFragment;
import com.belbevik.component_live.live.home_video.MyDialogFragment;
import com.belbevik.sd.component.main.UrlFragment2;
import com.belbevik.host.TestApp;
import com.belbevik.host.Wait;
import com.belbevik.core.net.BaseApi;
import com.belbevik.xtjs_android.sync.SyncUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeVideoTest {

    /**
     * Returns the slider fragment that is currently resumed, or null while there is none. A
     * HomeVideoListFragment that is added but not resumed, such as an off-screen neighbour, is
     * skipped.
     */
    private static HomeVideoListFragment page(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof HomeVideoListFragment && f.isResumed()) return (HomeVideoListFragment) f;
        }
        return null;
    }

    /**
     * Reads the views counter of the video with this id straight from the server's homeVideos
     * array, and returns -1 when no entry has that id.
     */
    private static int views(String id) {
        for (JsonElement v : TestApp.server.db.getAsJsonArray("homeVideos")) {
            if (v.getAsJsonObject().get("id").getAsString().equals(id)) return v.getAsJsonObject().get("views").getAsInt();
        }
        return -1;
    }

    @Test
    public void sliderOpensAtTheVideoAndLikesCommentsSharesDownloadsAndReports() throws Exception {
        LiveTesting.signIn("观众甲");
        // Read before the slider opens, so the later wait on seen + 1 shows that opening it
        // counted exactly one view.
        int seen = views("502");
        HomeVideoListAty aty = LiveTesting.open(HomeVideoListAty.class, "video_slider", "502");
        FragmentManager fm = aty.getSupportFragmentManager();
        // The page fragment exists only after the activity has set up its pager, so its views are
        // read only once a resumed page is found.
        Wait.until(() -> page(fm) != null);
        HomeVideoListFragment page = page(fm);
        TextView title = page.getView().findViewById(R.id.home_list_detail_title);
        assertEquals("泰山日出", title.getText().toString());
        Wait.until(() -> views("502") == seen + 1);

        TextView likes = page.getView().findViewById(R.id.home_list_like_count);
        // The seeded count is 8. The like click below must raise it to 9 only through the server's
        // answer, which is why the check waits instead of asserting at once.
        assertEquals("8", likes.getText().toString());
        page.getView().findViewById(R.id.home_video_like).performClick();
        Wait.until(() -> "9".contentEquals(likes.getText()));
        // Drains main-thread work queued by the like answer before a second slider activity is
        // opened on the same video.
        ShadowLooper.idleMainLooper();
        // reopened, the slider shows the new count, liked
        FragmentManager again = LiveTesting.open(HomeVideoListAty.class, "video_slider", "502").getSupportFragmentManager();
        Wait.until(() -> page(again) != null);
        assertEquals("9", ((TextView) page(again).getView().findViewById(R.id.home_list_like_count)).getText().toString());
        ImageView liked = page(again).getView().findViewById(R.id.home_video_like);
        // getCreatedFromResId names the resource the icon drawable came from, so this checks that
        // the liked icon is shown, not just any icon.
        assertEquals(R.drawable.live_home_video_liked, shadowOf(liked.getDrawable()).getCreatedFromResId());

        // Goes back to the first activity's page; the second activity served only to check the
        // reopened like state.
        TextView comments = page.getView().findViewById(R.id.home_list_comment_count);
        assertEquals("0", comments.getText().toString());
        page.getView().findViewById(R.id.home_video_comment).performClick();
        ShadowLooper.idleMainLooper();
        // The comment dialog is registered in the activity's fragment manager, not the page's
        // child manager.
        HomeVideoCommentDialog dialog = (HomeVideoCommentDialog) fm.findFragmentByTag("home_video_comment");
        ((EditText) dialog.getView().findViewById(R.id.live_comment_input)).setText("真美");
        dialog.getView().findViewById(R.id.live_comment_send).performClick();
        LinearLayout list = dialog.getView().findViewById(R.id.live_comment_list);
        // The single row shows the token that signIn set (t- plus the nickname), then the text. So
        // the expected string follows from the sign-in at the top.
        Wait.until(() -> list.getChildCount() == 1);
        assertEquals("t-观众甲：真美", ((TextView) list.getChildAt(0)).getText().toString());
        dialog.dismiss();
        ShadowLooper.idleMainLooper();

        // share: the link is copied, the video is downloaded into the app's files, a report is sent
        page.getView().findViewById(R.id.home_video_share).performClick();
        ShadowLooper.idleMainLooper();
        // The share sheet is a child fragment of the page under the tag home_video, unlike the
        // comment and report dialogs.
        View share = page.getChildFragmentManager().findFragmentByTag("home_video").getView();
        LiveTesting.clickText(share, "复制链接");
        ClipboardManager clip = (ClipboardManager) aty.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the server base URL plus share/video/ and the video id.
        assertEquals(TestApp.server.url() + "share/video/502", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // Fetches the same media file directly, so the downloaded copy can be compared byte for
        // byte.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(TestApp.server.url() + "media/v502.mp4").build()).execute().body().bytes();
        LiveTesting.clickText(share, "下载");
        File[] got = new File[1];
        // Matches on the _v502.mp4 suffix only and waits for the full length, so a file that is
        // still being written is never read.
        Wait.until(() -> {
            File[] files = new File(SyncUtil.getCacheDir(aty), "download").listFiles((d, n) -> n.endsWith("_v502.mp4"));
            got[0] = files == null || files.length == 0 ? null : files[0];
            return got[0] != null && got[0].length() == served.length;
        });
        assertArrayEquals(served, Files.readAllBytes(got[0].toPath()));

        JsonArray reports = TestApp.server.db.getAsJsonArray("coreReports");
        // The new report must land at index before, which is what the field checks below read.
        int before = reports.size();
        LiveTesting.clickText(share, "举报");
        ShadowLooper.idleMainLooper();
        // The report input dialog is found in the activity's manager under the tag input, with ids
        // from the core module's resources.
        View input = fm.findFragmentByTag("input").getView();
        assertEquals("举报", ((TextView) input.findViewById(com.belbevik.core.R.id.txt_input_title)).getText().toString());
        ((EditText) input.findViewById(com.belbevik.core.R.id.txt_content)).setText("画面不实");
        input.findViewById(com.belbevik.core.R.id.bt_input_ok).performClick();
        Wait.until(() -> reports.size() == before + 1);
        // The reported item is home_video: followed by the video id.
        assertEquals("home_video:502", reports.get(before).getAsJsonObject().get("item").getAsString());
        assertEquals("画面不实", reports.get(before).getAsJsonObject().get("reason").getAsString());
    }

    /** A pull down on the refresh layout, as a finger makes it. */
    private static void pull(SmartRefreshLayout refresh) {
        // Sends one down event, then 20 moves 40 px apart, with the main looper advanced 16 ms
        // before each move, then an up. The finger goes from y 100 to 100 + 20 * 40 = 900, an 800
        // px drag with real-looking timing.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 100, 0));
        for (int i = 1; i <= 20; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 200, 100 + i * 40, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 21 * 16, MotionEvent.ACTION_UP, 200, 900, 0));
    }

    @Test
    public void refreshWhileTheNextBatchIsPendingShowsTheRefreshedList() {
        HomeVideoListAty aty = LiveTesting.open(HomeVideoListAty.class, "video_slider", "502");
        ViewPager2 pager = aty.findViewById(R.id.live_vertical_vp_container);
        RecyclerView.Adapter<?> adapter = pager.getAdapter();
        // Waits for the first two videos and for no HTTP call in flight, so the route swapped
        // below only answers requests made after it.
        Wait.until(() -> adapter.getItemCount() == 2 && BaseApi.CLIENT.dispatcher().runningCallsCount() == 0);
        // Kept so that the finally block can put the original list back.
        JsonArray seed = TestApp.server.db.getAsJsonArray("homeVideos");
        JsonArray fresh = new JsonArray();
        fresh.addAll(seed);
        // Adds ids 604 to 606 as deep copies of the first seeded video, so a refresh returns three
        // more videos than the first load showed.
        for (int id = 604; id <= 606; id++) {
            JsonObject video = seed.get(0).getAsJsonObject().deepCopy();
            video.addProperty("id", String.valueOf(id));
            fresh.add(video);
        }
        TestApp.server.db.add("homeVideos", fresh);
        // a slow network: the next batch comes two seconds after it is asked for, a refresh at once
        StubServer.Handler[] list = new StubServer.Handler[1];
        // route returns the handler it replaces, kept in list[0] so the lambda can delegate to it.
        // A request with id 0 is passed through unchanged. Any other id gets the old handler's
        // result wrapped as data with status 1, with its headers delayed 2 seconds.
        list[0] = TestApp.server.route("homevideo/list", req -> {
            if ("0".equals(req.param("id"))) return list[0].handle(req);
            JsonObject body = new JsonObject();
            body.addProperty("status", 1);
            body.add("data", (JsonElement) list[0].handle(req));
            return new StubServer.Raw(new MockResponse().setBody(body.toString()).setHeadersDelay(2, TimeUnit.SECONDS));
        });
        try {
            SmartRefreshLayout refresh = aty.findViewById(R.id.live_vertical_sr);
            // new videos are out; back on the first page, the user pulls to refresh while the batch
            // after 503 is on its way (the stand-in answers nothing while the test holds it)
            synchronized (TestApp.server) {
                // Jumping to the second page and back, without smooth scrolling, sets off the
                // request for the batch after it before the pull starts.
                pager.setCurrentItem(1, false);
                pager.setCurrentItem(0, false);
                pull(refresh);
                // Still inside the lock, this waits until the layout reports refreshing, driving
                // the looper in time steps so the pull gesture can settle.
                LiveAtyTest.within(5_000, refresh::isRefreshing);
            }
            // Once the lock is released, both the delayed batch and the refresh complete. The wait
            // ends only when the layout is idle and no HTTP call is running.
            LiveAtyTest.within(10_000, () -> !refresh.isRefreshing() && BaseApi.CLIENT.dispatcher().runningCallsCount() == 0);
            ShadowLooper.idleMainLooper();
            // The late batch must not be added after the refreshed list. The count equals the
            // fresh list, and each item id equals the hashCode of that video's id string, in
            // server order.
            assertEquals(fresh.size(), adapter.getItemCount());
            for (int i = 0; i < fresh.size(); i++) {
                assertEquals(fresh.get(i).getAsJsonObject().get("id").getAsString().hashCode(), adapter.getItemId(i));
            }
        } finally {
            // Puts back the handler that route returned and the original video array, even when an
            // assertion above fails.
            TestApp.server.route("homevideo/list", list[0]);
            TestApp.server.db.add("homeVideos", seed);
        }
    }

    @Test
    public void sliderTurnsWithItsPages() {
        // Opened with id 0, the slider starts at the first listed video. After recreate, the page
        // is looked up again in the new activity's fragment manager, and it must show the same
        // title.
        ActivityController<HomeVideoListAty> controller = LiveTesting.controller(HomeVideoListAty.class, "video_slider", "0");
        Wait.until(() -> page(controller.get().getSupportFragmentManager()) != null);
        controller.recreate();
        Wait.until(() -> page(controller.get().getSupportFragmentManager()) != null);
        TextView title = page(controller.get().getSupportFragmentManager()).getView().findViewById(R.id.home_list_detail_title);
        assertEquals("黄河入海口", title.getText().toString());
    }

    /**
     * Depth-first search of a view tree; returns the first WebView it meets, or null.
     */
    private static WebView web(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView web = web(((ViewGroup) view).getChildAt(i));
                if (web != null) return web;
            }
        }
        return null;
    }

    @Test
    public void bottomWebDialogShowsTheLiveJumpPage() {
        // A plain AppCompatActivity host shows that the dialog needs nothing from the app's own
        // screens.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // newInstance(host) shows the dialog itself and adds one back stack entry, as the count
        // check below expects.
        MyDialogFragment.newInstance(host);
        ShadowLooper.idleMainLooper();
        FragmentManager fm = host.getSupportFragmentManager();
        assertEquals(1, fm.getBackStackEntryCount());
        DialogFragment dialog = (DialogFragment) fm.findFragmentByTag("sd_live_url_dialog_fragment");
        assertTrue(dialog.getDialog().isShowing());
        Fragment page = dialog.getChildFragmentManager().findFragmentByTag("live_url_fragment_child");
        assertTrue(page instanceof UrlFragment2);
        // The WebView inside UrlFragment2 and its first load arrive asynchronously, so the wait
        // covers both before the URL is compared.
        Wait.until(() -> web(page.getView()) != null && shadowOf(web(page.getView())).getLastLoadedUrl() != null);
        assertEquals(TestApp.server.url() + "live/jump", shadowOf(web(page.getView())).getLastLoadedUrl());

        // back closes the dialog and takes it off the back stack
        dialog.getDialog().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(0, fm.getBackStackEntryCount());
        assertNull(fm.findFragmentByTag("sd_live_url_dialog_fragment"));

        // opened again while it shows, the new dialog takes the old one's place
        MyDialogFragment.newInstance(host);
        ShadowLooper.idleMainLooper();
        MyDialogFragment.newInstance(host);
        ShadowLooper.idleMainLooper();
        // Two calls in a row leave exactly one MyDialogFragment among the host's fragments.
        assertEquals(1, fm.getFragments().stream().filter(f -> f instanceof MyDialogFragment).count());
    }
}
