package com.belbevik.component_live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbevik.core.base.BaseApp;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.host.TestApp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/** Shared steps of the live tests: open a screen the way the app does, sign in, a second socket client. */
public class LiveTesting {

    /** Runs AtyIntent.to(type, param) and starts the activity it asked for. */
    public static <T extends Activity> T open(Class<T> type, String opentype, String param) {
        return controller(type, opentype, param).get();
    }

    public static <T extends Activity> ActivityController<T> controller(Class<T> type, String opentype, String param) {
        // ARouter initialises once per JVM and starts activities from the first test's application
        try {
            java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        AtyIntent.to(opentype, param);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup();
    }

    public static void signIn(String nickname) {
        UserEntity user = new UserEntity();
        user.setToken("t-" + nickname);
        user.setNickname(nickname);
        BaseApp.getInstance().setUserEntity(user);
    }

    /** Clicks the first view in the tree that shows this text. */
    public static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view.performClick();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The texts shown in a view tree. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    public static JsonObject room(String id) {
        return TestApp.server.db.getAsJsonObject("liveRooms").getAsJsonObject(id);
    }

    /** A copy of a preview room under a new id: started an hour ago, a teaser and no stream address yet. */
    public static void teaserRoom(String from, String id) {
        JsonObject room = room(from).deepCopy();
        room.addProperty("id", id);
        room.addProperty("addr", "");
        room.addProperty("teaservideo", "{base}media/teaser" + id + ".mp4");
        room.addProperty("start_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .format(new Date(System.currentTimeMillis() - 3_600_000)));
        TestApp.server.db.getAsJsonObject("liveRooms").add(id, room);
    }

    /** The browse records of a room: one per room answer the page got. */
    public static List<String> records(String id) {
        List<String> out = new ArrayList<>();
        try (Cursor c = UserDatabase.getInstance().getOpenHelper().getReadableDatabase()
                .query("SELECT title, opentype FROM browse_record WHERE articleId = ?", new Object[]{id})) {
            while (c.moveToNext()) out.add(c.getString(0) + "/" + c.getString(1));
        }
        return out;
    }

    /** Another viewer on the live-room socket: joins a room and keeps what it receives. */
    public static class Viewer extends WebSocketListener {
        public final List<JsonObject> got = new CopyOnWriteArrayList<>();
        private final WebSocket ws;

        public Viewer(String room) {
            ws = new OkHttpClient().newWebSocket(new Request.Builder().url(TestApp.server.url().replace("http", "ws") + "ws").build(), this);
            ws.send("{\"action\":\"subs\",\"channel\":\"live\",\"symbol\":\"" + room + "\"}");
        }

        public void send(String room, String type, String data) {
            ws.send("{\"action\":\"send\",\"channel\":\"live\",\"symbol\":\"" + room + "\",\"data\":{\"type\":\"" + type + "\",\"data\":" + data + "}}");
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            got.add(JsonParser.parseString(text).getAsJsonObject());
        }

        public void close() {
            ws.close(1000, null);
        }
    }
}
