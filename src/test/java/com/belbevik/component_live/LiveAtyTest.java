/*
 * Robolectric tests of the live room screen LiveAty, run against the shared test server. They
 * cover playing by room id, socket barrage, gifts and likes, the invite-key gate, the pre-start
 * countdown, the teaser fallback, red packets, fullscreen and the share sheet. Rooms are opened
 * through LiveTesting, and openRoom waits until the player overlay shows the room's title from the
 * server db. A LiveTesting.Viewer acts as a second client on the room socket: it pushes messages
 * and collects what the page sends. Helpers find dialog fragments by tag, and within steps the
 * main looper against a real-time deadline for clock-driven checks.
 */
package com.belbevik.component_live;

import static com.belbevik.component_live.LiveTesting.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.belbevik.component_live.live.LiveAty;
import com.belbevik.core.player.ui.sdplayer.SDBasePlayer;
import com.belbevik.core.view.CommentDialog;
import com.belbevik.host.TestApp;
import com.belbevik.host.Wait;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LiveAtyTest {

    /**
     * Opens the room by id and returns once the player's overlay shows the title stored for that
     * room in the server db.
     */
    private static LiveAty openRoom(String id) {
        LiveAty aty = LiveTesting.open(LiveAty.class, "live", id);
        SDBasePlayer player = aty.findViewById(R.id.sd_plauer);
        Wait.until(() -> texts(player).contains(LiveTesting.room(id).get("title").getAsString()));
        return aty;
    }

    /**
     * The player's first child is taken to be its VideoView; the shadow reports the last URI set
     * on it, or null before any.
     */
    private static String stream(SDBasePlayer player) {
        return shadowOf((VideoView) player.getChildAt(0)).getVideoURIString();
    }

    @Test
    public void roomOpensByIdAndTakesPartInTheRoom() {
        LiveAty aty = openRoom("101");
        SDBasePlayer player = aty.findViewById(R.id.sd_plauer);
        // The stream address ends with media/live plus the room id and .m3u8.
        assertTrue(stream(player).endsWith("/media/live101.m3u8"));
        assertEquals(Arrays.asList("直播", "简介", "相关"), texts(aty.findViewById(R.id.live_indicator)));
        assertEquals("城市台", ((TextView) aty.findViewById(R.id.live_auth_name)).getText().toString());
        // the detail tab plays a sub-stream of the room
        Wait.until(() -> texts(aty.findViewById(R.id.live_viewpager)).contains("机位二"));
        // Clicking a sub-stream entry in the detail tab switches the same player to that
        // sub-stream's address.
        LiveTesting.clickText(aty.findViewById(R.id.live_viewpager), "机位二");
        assertTrue(stream(player).endsWith("/media/live101b.m3u8"));

        // another viewer joins and sends a barrage and a gift
        LiveTesting.Viewer other = new LiveTesting.Viewer("101");
        TextView viewers = aty.findViewById(R.id.live_auth_viewers_count);
        // Waits for the online count text before the other viewer sends anything to the room.
        Wait.until(() -> viewers.getText().toString().endsWith("人在线"));
        // Viewer.send wraps the type and data in the live channel envelope. A barrage carries name
        // and message, and the player shows it as name, a full-width colon, then the message.
        other.send("101", "barrage", "{\"name\":\"路人\",\"message\":\"你好\"}");
        other.send("101", "gift", "{\"message\":\"路人送出了火箭x1\",\"gift\":{\"nickname\":\"路人\",\"name\":\"火箭\",\"num\":1}}");
        Wait.until(() -> texts(player).contains("路人：你好") && texts(player).contains("路人送出了火箭x1"));

        // a barrage of our own, once signed in
        LiveTesting.signIn("小王");
        LiveTesting.clickText(player, "弹");
        // The barrage button opens a CommentDialog, taken as the latest dialog shown, with its
        // input ids from the core module.
        CommentDialog dialog = (CommentDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(com.belbevik.core.R.id.et_comment)).setText("大家好");
        dialog.findViewById(com.belbevik.core.R.id.btn_send).performClick();
        Wait.until(() -> texts(player).contains("大家好"));
        // The page's own barrage must come back to the player overlay and also reach the other
        // viewer through the socket.
        Wait.until(() -> other.got.stream().anyMatch(m -> m.toString().contains("大家好")));

        // three quick likes make one request with 3
        JsonObject room = LiveTesting.room("101");
        // likeLog holds one entry per like request, namely the count that request sent. So
        // requests is the index the next entry will take.
        int before = room.get("likenum").getAsInt(), requests = room.getAsJsonArray("likeLog").size();
        View like = aty.findViewById(R.id.live_like_button);
        like.performClick();
        like.performClick();
        like.performClick();
        // The three clicks are counted on screen as x3 before anything reaches the server.
        assertEquals("x3", ((TextView) aty.findViewById(R.id.live_like_view_num)).getText().toString());
        TextView likes = aty.findViewById(R.id.live_like_count);
        Wait.until(() -> String.valueOf(before + 3).contentEquals(likes.getText()));
        // Three clicks make one request carrying 3, and the shown total becomes before + 3.
        assertEquals(requests + 1, room.getAsJsonArray("likeLog").size());
        assertEquals(3, room.getAsJsonArray("likeLog").get(requests).getAsInt());
        other.close();

        // gift and shop dialogs, subscribe to the publisher
        aty.findViewById(R.id.live_present_button).performClick();
        ShadowLooper.idleMainLooper();
        // The gift dialog is a fragment tagged live_present_1 in the activity's manager, and its
        // gift list loads after it opens.
        DialogFragment gifts = (DialogFragment) aty.getSupportFragmentManager().findFragmentByTag("live_present_1");
        Wait.until(() -> texts(gifts.getView()).contains("鲜花"));
        LiveTesting.clickText(gifts.getView(), "鲜花");
        Wait.until(() -> texts(player).contains("小王送出了鲜花x1"));

        LiveTesting.clickText(player, "购");
        ShadowLooper.idleMainLooper();
        DialogFragment shop = (DialogFragment) aty.getSupportFragmentManager().findFragmentByTag("live_shop_1");
        Wait.until(() -> texts(shop.getView()).stream().anyMatch(t -> t.startsWith("城市明信片")));
        // The overlay shows the buyer's nickname masked, with only its first character kept.
        Wait.until(() -> texts(player).contains("小**** 正在去买"));

        aty.findViewById(R.id.live_auth_subs).performClick();
        // The subscription is stored under the signed-in token, t- plus the nickname.
        Wait.until(() -> com.belbevik.host.TestApp.server.db.getAsJsonObject("coreSubs").toString().contains("t-小王"));
    }

    @Test
    public void inviteKeyGate() {
        // closing the gate without a key leaves the room
        LiveAty left = LiveTesting.open(LiveAty.class, "live", "102");
        // Room 102 asks for a key, so the gate fragment appears once the room has answered.
        Wait.until(() -> gate(left) != null);
        gate(left).findViewById(R.id.live_command_cancel).performClick();
        ShadowLooper.idleMainLooper();
        // Cancelling the gate with no key entered finishes the activity.
        assertTrue(left.isFinishing());

        LiveAty aty = LiveTesting.open(LiveAty.class, "live", "102");
        Wait.until(() -> gate(aty) != null);
        View gate = gate(aty);
        ((EditText) gate.findViewById(R.id.live_command_input)).setText("1234");
        gate.findViewById(R.id.live_command_confirm).performClick();
        // A wrong key shows the error view, and nothing is loaded into the room's tabs.
        Wait.until(() -> gate.findViewById(R.id.live_command_error).getVisibility() == View.VISIBLE);
        assertTrue(texts(aty.findViewById(R.id.live_viewpager)).isEmpty());
        ((EditText) gate.findViewById(R.id.live_command_input)).setText("8866");
        gate.findViewById(R.id.live_command_confirm).performClick();
        // The right key loads the tabs, removes the gate fragment and keeps the activity open.
        Wait.until(() -> texts(aty.findViewById(R.id.live_viewpager)).contains("发布会"));
        assertNull(aty.getSupportFragmentManager().findFragmentByTag("live_command"));
        assertFalse(aty.isFinishing());
    }

    /**
     * Returns the view of the fragment tagged live_command, or null while it is absent.
     */
    private static View gate(LiveAty aty) {
        Fragment gate = aty.getSupportFragmentManager().findFragmentByTag("live_command");
        return gate == null ? null : gate.getView();
    }

    /** Runs the main looper in 100 ms steps until the condition holds, for at most the given real time. */
    static void within(long ms, BooleanSupplier condition) {
        // The deadline is real time, so a failure reports timed out. Each round advances the
        // looper 100 ms of simulated time and sleeps 20 ms, letting background calls make
        // progress. Example: within(5_000, …) runs at most about 250 rounds, which is up to about
        // 25 s of looper time.
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interruption is rethrown unchecked, so within needs no throws clause.
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    public void countdownReloadsOnceAtZero() {
        // The start time is 12 s ahead, formatted the way the room data stores it.
        JsonObject room = LiveTesting.room("104");
        // the page's first answer must still find the room ahead of its start
        room.addProperty("start_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .format(new Date(System.currentTimeMillis() + 12_000)));
        LiveAty aty = LiveTesting.open(LiveAty.class, "live", "104");
        TextView countdown = aty.findViewById(R.id.live_pre_timer_countdown_text);
        // Waits for the countdown text, which is set once the first room answer is handled.
        within(10_000, () -> countdown.getText().length() > 0);
        String first = countdown.getText().toString();
        assertEquals(View.VISIBLE, aty.findViewById(R.id.live_pre_timer_countdown_container).getVisibility());
        assertEquals("预告直播", ((TextView) aty.findViewById(R.id.live_pre_tv_title)).getText().toString());
        // The first room answer has written exactly one browse record.
        assertEquals(1, LiveTesting.records("104").size());
        // the count goes down each second
        within(3_000, () -> countdown.getText().toString().compareTo(first) < 0);

        SDBasePlayer player = aty.findViewById(R.id.sd_plauer);
        // Up to 20 s of real time, with the looper stepping, lets the 12 s countdown reach zero,
        // reload the room and hand the stream to the player.
        within(20_000, () -> stream(player) != null);
        assertTrue(stream(player).endsWith("/media/live104.m3u8"));
        assertEquals(View.GONE, aty.findViewById(R.id.live_pre_timer_countdown_container).getVisibility());
        assertEquals(View.VISIBLE, player.getVisibility());
        // no further reload: the countdown ran once
        long end = System.currentTimeMillis() + 2500;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // Exactly two records: the first load and the single reload at zero.
        assertEquals(Arrays.asList("预告直播/live_detail", "预告直播/live_detail"), LiveTesting.records("104"));
    }

    @Test
    public void previewPastItsStartWithoutAStreamPlaysTheTeaser() {
        // Copies room 104 as 106 with an empty stream address and a start an hour ago, so the
        // player has only the teaser to play.
        LiveTesting.teaserRoom("104", "106");
        SDBasePlayer player = openRoom("106").findViewById(R.id.sd_plauer);
        assertTrue(stream(player).endsWith("/media/teaser106.mp4"));
    }

    /**
     * Returns the tagged dialog's view, or null when the fragment is absent or no longer added.
     */
    private static View dialog(LiveAty aty, String tag) {
        Fragment dialog = aty.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog == null || !dialog.isAdded() ? null : dialog.getView();
    }

    /** Another client hands out the room's red packet on the socket; this viewer opens it. */
    private static View grab(LiveAty aty, LiveTesting.Viewer host, View lastResult) {
        // A copy of the db's packet without each and left, so the socket message carries no amount
        // or remaining count.
        JsonObject packet = LiveTesting.room("101").getAsJsonObject("redpacket").deepCopy();
        packet.remove("each");
        packet.remove("left");
        host.send("101", "redpacket", packet.toString());
        Wait.until(() -> dialog(aty, "live_money") != null);
        assertEquals("新春红包", ((TextView) dialog(aty, "live_money").findViewById(R.id.live_money_body)).getText().toString());
        dialog(aty, "live_money").findViewById(R.id.live_money_open).performClick();
        // The result must differ from lastResult, so the previous grab's view is not mistaken for
        // the new one.
        Wait.until(() -> dialog(aty, "live_money_result") != null && dialog(aty, "live_money_result") != lastResult);
        return dialog(aty, "live_money_result");
    }

    @Test
    public void redPacketGrabbedInWindowAndFullscreen() {
        LiveAty aty = openRoom("101");
        TextView viewers = aty.findViewById(R.id.live_auth_viewers_count);
        Wait.until(() -> viewers.getText().toString().endsWith("人在线"));
        LiveTesting.Viewer host = new LiveTesting.Viewer("101");
        JsonObject packet = LiveTesting.room("101").getAsJsonObject("redpacket");
        // Read before any grab. Each grab takes one from left until it reaches 0. Example: left 1
        // gives an amount on the first grab, then the sold-out text and 0 on the second.
        int left = packet.get("left").getAsInt();

        View result = grab(aty, host, null);
        assertEquals(left > 0 ? "获得1.88元" : "红包已抢完", ((TextView) result).getText().toString());
        assertEquals(Math.max(left - 1, 0), packet.get("left").getAsInt());

        // over the fullscreen player the result waits until the player is back in its window
        SDBasePlayer player = aty.findViewById(R.id.sd_plauer);
        // The fullscreen control is found by its arrow symbol text, and clicking it requests
        // landscape.
        LiveTesting.clickText(player, "\u2922");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, aty.getRequestedOrientation());
        result = grab(aty, host, result);
        assertEquals(left > 1 ? "获得1.88元" : "红包已抢完", ((TextView) result).getText().toString());
        assertEquals(Math.max(left - 2, 0), packet.get("left").getAsInt());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, aty.getRequestedOrientation());
        assertFalse(player.isFullScreen());
        host.close();
    }

    private static void rotate(ActivityController<LiveAty> controller, int orientation) {
        // Copies the current configuration and changes only its orientation.
        // setRequestedOrientation alone leaves the configuration as it was, so the tests deliver
        // the rotation themselves.
        Configuration config = new Configuration(controller.get().getResources().getConfiguration());
        config.orientation = orientation;
        controller.configurationChange(config);
    }

    @Test
    public void fullscreenAndBack() {
        // A controller is kept so the test can push configuration changes to this activity.
        ActivityController<LiveAty> controller = LiveTesting.controller(LiveAty.class, "live", "101");
        LiveAty aty = controller.get();
        SDBasePlayer player = aty.findViewById(R.id.sd_plauer);
        Wait.until(() -> texts(player).contains("城市夜景直播"));
        View like = aty.findViewById(R.id.live_like_container), share = aty.findViewById(R.id.live_share_button);
        assertEquals(View.VISIBLE, like.getVisibility());

        LiveTesting.clickText(player, "\u2922");
        assertTrue(player.isFullScreen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, aty.getRequestedOrientation());
        rotate(controller, Configuration.ORIENTATION_LANDSCAPE);
        // In the landscape configuration the like, share and gift controls are gone.
        assertEquals(View.GONE, like.getVisibility());
        assertEquals(View.GONE, share.getVisibility());
        assertEquals(View.GONE, aty.findViewById(R.id.live_present_button).getVisibility());

        // back leaves fullscreen first, then the room
        aty.onBackPressed();
        // The first back press only leaves fullscreen and asks for portrait again; the activity
        // stays open.
        assertFalse(aty.isFinishing());
        assertFalse(player.isFullScreen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, aty.getRequestedOrientation());
        rotate(controller, Configuration.ORIENTATION_PORTRAIT);
        assertEquals(View.VISIBLE, like.getVisibility());
        assertEquals(View.VISIBLE, share.getVisibility());
        // With the player back in its window, a second back press finishes the room.
        aty.onBackPressed();
        assertTrue(aty.isFinishing());
    }

    @Test
    public void shareFavouriteAndReport() {
        LiveTesting.signIn("小李");
        LiveAty aty = openRoom("101");
        aty.findViewById(R.id.live_share_button).performClick();
        Wait.until(() -> dialog(aty, "live_share") != null);
        // Favouriting from the share sheet stores the token in favBy of the item live:101 and
        // changes the label.
        LiveTesting.clickText(dialog(aty, "live_share"), "收藏");
        Wait.until(() -> texts(dialog(aty, "live_share")).contains("已收藏"));
        JsonObject item = TestApp.server.db.getAsJsonObject("coreItems").getAsJsonObject("live:101");
        assertTrue(item.getAsJsonArray("favBy").toString().contains("t-小李"));

        int reports = TestApp.server.db.getAsJsonArray("coreReports").size();
        LiveTesting.clickText(dialog(aty, "live_share"), "举报");
        ShadowLooper.idleMainLooper();
        ListView reasons = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Picks the reason at position 1, the second entry of the report list, as a user tap
        // would.
        reasons.performItemClick(reasons.getAdapter().getView(1, null, reasons), 1, 1);
        Wait.until(() -> TestApp.server.db.getAsJsonArray("coreReports").size() == reports + 1);
        assertTrue(TestApp.server.db.getAsJsonArray("coreReports").get(reports).toString().contains("live:101"));

        // the page keeps the favourite: the next share sheet opens favoured
        ((DialogFragment) aty.getSupportFragmentManager().findFragmentByTag("live_share")).dismiss();
        // Lets the dismissal finish, so the next click opens a fresh share sheet.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        aty.findViewById(R.id.live_share_button).performClick();
        Wait.until(() -> dialog(aty, "live_share") != null);
        assertTrue(texts(dialog(aty, "live_share")).contains("已收藏"));
        // reopened, the room is still favoured
        LiveAty again = openRoom("101");
        again.findViewById(R.id.live_share_button).performClick();
        Wait.until(() -> dialog(again, "live_share") != null);
        assertTrue(texts(dialog(again, "live_share")).contains("已收藏"));
    }
}
