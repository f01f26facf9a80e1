package com.belbevik.component_live;

import static com.belbevik.component_live.LiveTesting.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.DialogFragment;

import com.belbevik.component_live.live.LiveAty;
import com.belbevik.core.player.ui.sdplayer.SDBasePlayer;
import com.belbevik.core.view.CommentDialog;
import com.belbevik.host.Wait;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LiveAtyTest {

    private static LiveAty openRoom(String id) {
        LiveAty aty = LiveTesting.open(LiveAty.class, "live", id);
        SDBasePlayer player = aty.findViewById(R.id.sd_plauer);
        Wait.until(() -> texts(player).contains(LiveTesting.room(id).get("title").getAsString()));
        return aty;
    }

    private static String stream(SDBasePlayer player) {
        return shadowOf((VideoView) player.getChildAt(0)).getVideoURIString();
    }

    /** Clicks the first view in the tree that shows this text. */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view.performClick();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (clickText(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void roomOpensByIdAndTakesPartInTheRoom() {
        LiveAty aty = openRoom("101");
        SDBasePlayer player = aty.findViewById(R.id.sd_plauer);
        assertTrue(stream(player).endsWith("/media/live101.m3u8"));
        assertEquals(Arrays.asList("直播", "简介", "相关"), texts(aty.findViewById(R.id.live_indicator)));
        assertEquals("城市台", ((TextView) aty.findViewById(R.id.live_auth_name)).getText().toString());
        // the detail tab plays a sub-stream of the room
        Wait.until(() -> texts(aty.findViewById(R.id.live_viewpager)).contains("机位二"));
        clickText(aty.findViewById(R.id.live_viewpager), "机位二");
        assertTrue(stream(player).endsWith("/media/live101b.m3u8"));

        // another viewer joins and sends a barrage and a gift
        LiveTesting.Viewer other = new LiveTesting.Viewer("101");
        TextView viewers = aty.findViewById(R.id.live_auth_viewers_count);
        Wait.until(() -> viewers.getText().toString().endsWith("人在线"));
        other.send("101", "barrage", "{\"name\":\"路人\",\"message\":\"你好\"}");
        other.send("101", "gift", "{\"message\":\"路人送出了火箭x1\",\"gift\":{\"nickname\":\"路人\",\"name\":\"火箭\",\"num\":1}}");
        Wait.until(() -> texts(player).contains("路人：你好") && texts(player).contains("路人送出了火箭x1"));

        // a barrage of our own, once signed in
        LiveTesting.signIn("小王");
        clickText(player, "弹");
        CommentDialog dialog = (CommentDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(com.belbevik.core.R.id.et_comment)).setText("大家好");
        dialog.findViewById(com.belbevik.core.R.id.btn_send).performClick();
        Wait.until(() -> texts(player).contains("大家好"));
        Wait.until(() -> other.got.stream().anyMatch(m -> m.toString().contains("大家好")));

        // three quick likes make one request with 3
        JsonObject room = LiveTesting.room("101");
        int before = room.get("likenum").getAsInt(), requests = room.getAsJsonArray("likeLog").size();
        View like = aty.findViewById(R.id.live_like_button);
        like.performClick();
        like.performClick();
        like.performClick();
        assertEquals("x3", ((TextView) aty.findViewById(R.id.live_like_view_num)).getText().toString());
        TextView likes = aty.findViewById(R.id.live_like_count);
        Wait.until(() -> String.valueOf(before + 3).contentEquals(likes.getText()));
        assertEquals(requests + 1, room.getAsJsonArray("likeLog").size());
        assertEquals(3, room.getAsJsonArray("likeLog").get(requests).getAsInt());
        other.close();

        // gift and shop dialogs, subscribe to the publisher
        aty.findViewById(R.id.live_present_button).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment gifts = (DialogFragment) aty.getSupportFragmentManager().findFragmentByTag("live_present_1");
        Wait.until(() -> texts(gifts.getView()).contains("鲜花"));
        clickText(gifts.getView(), "鲜花");
        Wait.until(() -> texts(player).contains("小王送出了鲜花x1"));

        clickText(player, "购");
        ShadowLooper.idleMainLooper();
        DialogFragment shop = (DialogFragment) aty.getSupportFragmentManager().findFragmentByTag("live_shop_1");
        Wait.until(() -> texts(shop.getView()).stream().anyMatch(t -> t.startsWith("城市明信片")));
        Wait.until(() -> texts(player).contains("小**** 正在去买"));

        aty.findViewById(R.id.live_auth_subs).performClick();
        Wait.until(() -> com.belbevik.host.TestApp.server.db.getAsJsonObject("coreSubs").toString().contains("t-小王"));
    }
}
