/*
 * Robolectric tests for the vertical live-room activity, each opening a room through
 * LiveTesting.controller with the "live_vertical_detail" route and a room id, against the local
 * test server reached via TestApp.server. The first test covers the recommended-goods card, views
 * added to the content root, the viewer count and two-way chat, reading chat rows through the
 * lines helper. Two tests change a room's setup before opening it and then check what the player
 * loads. The last grabs the red packet twice, favourites the room through a dialog held by the
 * VerticalLiveFragment's child fragment manager, and closes the page. Each test ends by pausing,
 * stopping and destroying its controller.
 */
package com.belbevik.component_live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.component_live.vertical_live.VerticalLiveAty;
import com.belbevik.component_live.vertical_live.VerticalLiveFragment;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.ui.homevideoplayer.HomeVideoListPlayerView;
import com.belbevik.core.view.CommentDialog;
import com.belbevik.host.TestApp;
import com.belbevik.host.Wait;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VerticalLiveTest {

    /**
     * Reads the chat as displayed text: for each adapter position it creates a holder of that
     * position's view type, binds it and takes the content TextView's text, so rows count even if
     * the RecyclerView never laid them out. An empty adapter gives an empty list, and since waits
     * call it repeatedly, every call rebuilds the whole list.
     */
    private static List<String> lines(RecyclerView chat) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < chat.getAdapter().getItemCount(); i++) {
            // Using the position's own view type keeps each holder matched to its row; the cast
            // below requires every row type to contain live_chat_room_item_content.
            RecyclerView.ViewHolder holder = chat.getAdapter().createViewHolder(chat, chat.getAdapter().getItemViewType(i));
            chat.getAdapter().onBindViewHolder(holder, i);
            out.add(((TextView) holder.itemView.findViewById(R.id.live_chat_room_item_content)).getText().toString());
        }
        return out;
    }

    @Test
    public void verticalRoomChatsOverTheSocket() {
        // The title wait right after opening is what shows room 103's data has loaded before any
        // other view is checked.
        ActivityController<VerticalLiveAty> controller = LiveTesting.controller(VerticalLiveAty.class, "live_vertical_detail", "103");
        VerticalLiveAty aty = controller.get();
        TextView title = aty.findViewById(R.id.live_vertical_title);
        Wait.until(() -> "竖屏带货直播".contentEquals(title.getText()));
        // the room's recommended good shows in the card; a tap opens its page, the cross hides it
        View card = aty.findViewById(R.id.sd_shopping_recommend_container);
        Wait.until(() -> card.getVisibility() == View.VISIBLE);
        assertEquals("山东大枣", ((TextView) card.findViewById(com.belbevik.core.R.id.sd_shopping_recommend_name)).getText().toString());
        // Clearing the queue first makes getNextStartedActivity return the activity started by the
        // card tap, whose "param" extra must be the shop page on the test server's base URL.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        card.performClick();
        assertEquals(TestApp.server.url() + "shop/g3", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("param"));
        card.findViewById(com.belbevik.core.R.id.sd_shopping_recommend_close).performClick();
        assertEquals(View.GONE, card.getVisibility());
        // while the stream plays, sparks fly from the shop button now and then
        int[] sparks = {0};
        ((ViewGroup) aty.findViewById(android.R.id.content)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                sparks[0]++;
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        LiveAtyTest.within(8_000, () -> sparks[0] > 0);
        RecyclerView chat = aty.findViewById(R.id.live_vertical_chat_recycle);
        // A second connection to room 103 is what must raise the page's viewer count to "2".
        LiveTesting.Viewer other = new LiveTesting.Viewer("103");
        TextView count = aty.findViewById(R.id.live_vertical_viewers_count);
        Wait.until(() -> "2".contentEquals(count.getText()));

        LiveTesting.signIn("小王");
        aty.findViewById(R.id.live_vertical_talk).performClick();
        // Idling the main looper lets the dialog opened by the talk button appear before
        // getLatestDialog reads it; signing in first gives the sent line the sender name the chat
        // check expects.
        ShadowLooper.idleMainLooper();
        CommentDialog dialog = (CommentDialog) ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(com.belbevik.core.R.id.et_comment)).setText("大家好");
        dialog.findViewById(com.belbevik.core.R.id.btn_send).performClick();
        Wait.until(() -> lines(chat).contains("小王 : 大家好"));
        // The message must reach the other viewer's socket as well, so the test checks both the
        // local line and the broadcast.
        Wait.until(() -> other.got.stream().anyMatch(m -> m.toString().contains("大家好")));

        // Lines from the other connection show under a different name, and a gift with num 2 must
        // be rendered as the gift name followed by "x2".
        other.send("103", "barrage", "{\"message\":\"你好\"}");
        other.send("103", "gift", "{\"gift\":{\"name\":\"火箭\",\"num\":2}}");
        Wait.until(() -> lines(chat).contains("网友 : 你好") && lines(chat).contains("网友送出了火箭x2"));
        other.close();
        assertEquals(View.VISIBLE, aty.findViewById(R.id.live_vertical_user_info).getVisibility());
        assertTrue(aty.findViewById(R.id.live_vertical_shop).getVisibility() == View.VISIBLE);
        controller.pause().stop().destroy();
    }

    @Test
    public void verticalCountdownEndingWhilePausedReloadsOnResume() {
        // The start is 8 seconds ahead, formatted as "yyyy-MM-dd HH:mm:ss" in the default locale,
        // so the room opens in preview with a running countdown; the 6-second wait for countdown
        // text stays inside that window.
        long start = System.currentTimeMillis() + 8_000;
        LiveTesting.room("105").addProperty("start_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(start)));
        ActivityController<VerticalLiveAty> controller = LiveTesting.controller(VerticalLiveAty.class, "live_vertical_detail", "105");
        VerticalLiveAty aty = controller.get();
        TextView countdown = aty.findViewById(R.id.live_pre_timer_countdown_text);
        LiveAtyTest.within(6_000, () -> countdown.getText().length() > 0);
        TextView status = aty.findViewById(R.id.live_vertical_status);
        assertEquals("预告", status.getText().toString());
        assertEquals(View.VISIBLE, aty.findViewById(R.id.live_vertical_pre_bg).getVisibility());
        HomeVideoListPlayerView player = aty.findViewById(R.id.live_vertical_player);
        assertEquals(SuperPlayerDef.PlayerState.END, player.getPlayerState());

        // the start time passes while the page is paused; back on screen it reloads once and plays
        controller.pause();
        // The wait runs on wall-clock time until 500 ms past the start, with the page paused the
        // whole time.
        LiveAtyTest.within(12_000, () -> System.currentTimeMillis() > start + 500);
        controller.resume();
        LiveAtyTest.within(10_000, () -> player.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING);
        assertTrue(shadowOf((VideoView) player.getChildAt(0)).getVideoPath().endsWith("/media/live105.m3u8"));
        assertEquals(View.GONE, aty.findViewById(R.id.live_pre_timer_countdown_container).getVisibility());
        assertEquals(View.GONE, status.getVisibility());
        // Two records for room 105 mean the first load plus the single reload on resume; a second
        // reload would make three.
        assertEquals(2, LiveTesting.records("105").size());
        controller.pause().stop().destroy();
    }

    @Test
    public void verticalPreviewPastItsStartWithoutAStreamPlaysTheTeaser() {
        // After teaserRoom prepares room 107, the test waits for any path on the player's first
        // child VideoView and then requires the teaser file for 107 rather than a live stream.
        LiveTesting.teaserRoom("105", "107");
        ActivityController<VerticalLiveAty> controller = LiveTesting.controller(VerticalLiveAty.class, "live_vertical_detail", "107");
        VideoView video = (VideoView) ((HomeVideoListPlayerView) controller.get().findViewById(R.id.live_vertical_player)).getChildAt(0);
        Wait.until(() -> shadowOf(video).getVideoPath() != null);
        assertTrue(shadowOf(video).getVideoPath().endsWith("/media/teaser107.mp4"));
        controller.pause().stop().destroy();
    }

    /**
     * Gives the view of the fragment with that tag only while it is added; a missing or removed
     * fragment yields null, so waits on it cannot pass on a dialog that is no longer attached.
     */
    private static View dialog(FragmentManager fm, String tag) {
        Fragment dialog = fm.findFragmentByTag(tag);
        return dialog == null || !dialog.isAdded() ? null : dialog.getView();
    }

    @Test
    public void verticalRedPacketShareHistoryAndClose() {
        LiveTesting.signIn("小赵");
        ActivityController<VerticalLiveAty> controller = LiveTesting.controller(VerticalLiveAty.class, "live_vertical_detail", "103");
        VerticalLiveAty aty = controller.get();
        TextView title = aty.findViewById(R.id.live_vertical_title);
        Wait.until(() -> "竖屏带货直播".contentEquals(title.getText()));
        FragmentManager fm = aty.getSupportFragmentManager();
        // packet is the server's JSON object itself, so reading "left" after each grab sees the
        // count the server just changed.
        JsonObject packet = LiveTesting.room("103").getAsJsonObject("redpacket");
        int left = packet.get("left").getAsInt();
        View last = null;
        // With left = 1, grab 0 expects the win text and left 0, then grab 1 expects the sold-out
        // text and left stays 0 through Math.max; with left of 2 or more both grabs win.
        for (int grab = 0; grab < 2; grab++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            aty.findViewById(R.id.live_vertical_money).performClick();
            Wait.until(() -> dialog(fm, "live_money") != null);
            dialog(fm, "live_money").findViewById(R.id.live_money_open).performClick();
            // The previous result view is copied into an effectively final local so the lambda can
            // require a new view, keeping grab 1 from reading grab 0's dialog.
            View previous = last;
            Wait.until(() -> dialog(fm, "live_money_result") != null && dialog(fm, "live_money_result") != previous);
            last = dialog(fm, "live_money_result");
            // The result fragment's root view is the TextView itself.
            assertEquals(left - grab > 0 ? "获得0.66元" : "红包已抢完", ((TextView) last).getText().toString());
            assertEquals(Math.max(left - grab - 1, 0), packet.get("left").getAsInt());
        }

        aty.findViewById(R.id.live_vertical_menu).performClick();
        // The share dialog lives in the VerticalLiveFragment's child fragment manager, not the
        // activity's, so the lookup goes through the first fragment of that type.
        FragmentManager child = fm.getFragments().stream().filter(f -> f instanceof VerticalLiveFragment)
                .findFirst().get().getChildFragmentManager();
        Wait.until(() -> dialog(child, "live_vertical_share") != null);
        LiveTesting.clickText(dialog(child, "live_vertical_share"), "收藏");
        Wait.until(() -> LiveTesting.texts(dialog(child, "live_vertical_share")).contains("已收藏"));
        // The favourite is checked on the server side: the "live:103" item's favBy value must
        // contain "t-小赵", the signed-in name with that prefix.
        assertTrue(TestApp.server.db.getAsJsonObject("coreItems").getAsJsonObject("live:103").get("favBy").toString().contains("t-小赵"));

        // Visiting the room must have left a record joining its title and route name.
        assertTrue(LiveTesting.records("103").contains("竖屏带货直播/live_vertical_detail"));
        aty.findViewById(R.id.live_vertical_close).performClick();
        assertTrue(aty.isFinishing());
        controller.pause().stop().destroy();
    }
}
