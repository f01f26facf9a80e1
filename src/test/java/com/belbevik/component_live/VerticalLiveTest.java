package com.belbevik.component_live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.component_live.vertical_live.VerticalLiveAty;
import com.belbevik.core.view.CommentDialog;
import com.belbevik.host.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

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
}
