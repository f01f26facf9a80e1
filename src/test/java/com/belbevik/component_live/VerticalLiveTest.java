package com.belbevik.component_live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.component_live.vertical_live.VerticalLiveAty;
import com.belbevik.component_live.vertical_live.VerticalLiveFragment;
import com.belbevik.core.view.CommentDialog;
import com.belbevik.host.TestApp;
import com.belbevik.host.Wait;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VerticalLiveTest {

    private static List<String> lines(RecyclerView chat) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < chat.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = chat.getAdapter().createViewHolder(chat, chat.getAdapter().getItemViewType(i));
            chat.getAdapter().onBindViewHolder(holder, i);
            out.add(((TextView) holder.itemView.findViewById(R.id.live_chat_room_item_content)).getText().toString());
        }
        return out;
    }

    @Test
    public void verticalRoomChatsOverTheSocket() {
        VerticalLiveAty aty = LiveTesting.open(VerticalLiveAty.class, "live_vertical_detail", "103");
        TextView title = aty.findViewById(R.id.live_vertical_title);
        Wait.until(() -> "竖屏带货直播".contentEquals(title.getText()));
        RecyclerView chat = aty.findViewById(R.id.live_vertical_chat_recycle);
        LiveTesting.Viewer other = new LiveTesting.Viewer("103");
        TextView count = aty.findViewById(R.id.live_vertical_viewers_count);
        Wait.until(() -> "2".contentEquals(count.getText()));

        LiveTesting.signIn("小王");
        aty.findViewById(R.id.live_vertical_talk).performClick();
        ShadowLooper.idleMainLooper();
        CommentDialog dialog = (CommentDialog) ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(com.belbevik.core.R.id.et_comment)).setText("大家好");
        dialog.findViewById(com.belbevik.core.R.id.btn_send).performClick();
        Wait.until(() -> lines(chat).contains("小王 : 大家好"));
        Wait.until(() -> other.got.stream().anyMatch(m -> m.toString().contains("大家好")));

        other.send("103", "barrage", "{\"message\":\"你好\"}");
        other.send("103", "gift", "{\"gift\":{\"name\":\"火箭\",\"num\":2}}");
        Wait.until(() -> lines(chat).contains("网友 : 你好") && lines(chat).contains("网友送出了火箭x2"));
        other.close();
        assertEquals(View.VISIBLE, aty.findViewById(R.id.live_vertical_user_info).getVisibility());
        assertTrue(aty.findViewById(R.id.live_vertical_shop).getVisibility() == View.VISIBLE);
    }

    private static View dialog(FragmentManager fm, String tag) {
        Fragment dialog = fm.findFragmentByTag(tag);
        return dialog == null || !dialog.isAdded() ? null : dialog.getView();
    }

    @Test
    public void verticalRedPacketShareHistoryAndClose() {
        LiveTesting.signIn("小赵");
        VerticalLiveAty aty = LiveTesting.open(VerticalLiveAty.class, "live_vertical_detail", "103");
        TextView title = aty.findViewById(R.id.live_vertical_title);
        Wait.until(() -> "竖屏带货直播".contentEquals(title.getText()));
        FragmentManager fm = aty.getSupportFragmentManager();
        JsonObject packet = LiveTesting.room("103").getAsJsonObject("redpacket");
        int left = packet.get("left").getAsInt();
        View last = null;
        for (int grab = 0; grab < 2; grab++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            aty.findViewById(R.id.live_vertical_money).performClick();
            Wait.until(() -> dialog(fm, "live_money") != null);
            dialog(fm, "live_money").findViewById(R.id.live_money_open).performClick();
            View previous = last;
            Wait.until(() -> dialog(fm, "live_money_result") != null && dialog(fm, "live_money_result") != previous);
            last = dialog(fm, "live_money_result");
            assertEquals(left - grab > 0 ? "获得0.66元" : "红包已抢完", ((TextView) last).getText().toString());
            assertEquals(Math.max(left - grab - 1, 0), packet.get("left").getAsInt());
        }

        aty.findViewById(R.id.live_vertical_menu).performClick();
        FragmentManager child = fm.getFragments().stream().filter(f -> f instanceof VerticalLiveFragment)
                .findFirst().get().getChildFragmentManager();
        Wait.until(() -> dialog(child, "live_vertical_share") != null);
        LiveTesting.clickText(dialog(child, "live_vertical_share"), "收藏");
        Wait.until(() -> LiveTesting.texts(dialog(child, "live_vertical_share")).contains("已收藏"));
        assertTrue(TestApp.server.db.getAsJsonObject("coreItems").getAsJsonObject("live:103").get("favBy").toString().contains("t-小赵"));

        assertTrue(LiveTesting.records("103").contains("竖屏带货直播/live_vertical_detail"));
        aty.findViewById(R.id.live_vertical_close).performClick();
        assertTrue(aty.isFinishing());
    }
}
