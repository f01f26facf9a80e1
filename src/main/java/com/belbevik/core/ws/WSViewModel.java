package com.belbevik.core.ws;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModel;

import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.player.DanMarkBean;
import com.belbevik.core.player.liveshop.ShoppingBean;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The app's one live-room socket (app scope): connects to the backend's "ws" endpoint, subscribes
 * to and leaves rooms, sends messages, and hands every message it receives to
 * {@link #wsMutableLiveData} on the main thread, its payload typed by the message type. A
 * "connect_status" message is handed on when the socket opens.
 */
public class WSViewModel extends ViewModel {

    public final UnPeekLiveData<WSBean<WSBroadBean>> wsMutableLiveData = new UnPeekLiveData<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    /** Its own client: an open socket holds a call of its client's dispatcher for as long as it lives. */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private WebSocket socket;
    private boolean connected;

    /** Opens the socket unless one is open or opening. */
    public void wsConnect() {
        if (socket != null) return;
        String url = ApiConstance.API_CORE.replaceFirst("^http", "ws") + "ws";
        socket = CLIENT.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                connected = true;
                WSBroadBean status = new WSBroadBean("connect_status");
                status.setData("1");
                deliver(new WSBean<>(null, status));
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                deliver(parse(text));
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                drop(webSocket);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                drop(webSocket);
            }
        });
    }

    private void drop(WebSocket webSocket) {
        main.post(() -> {
            if (socket == webSocket) {
                socket = null;
                connected = false;
            }
        });
    }

    private void deliver(WSBean<WSBroadBean> bean) {
        main.post(() -> wsMutableLiveData.setValue(bean));
    }

    /** {"symbol": room, "data": {"type": ..., "data": ...}} with the payload typed by its type. */
    WSBean<WSBroadBean> parse(String text) {
        JsonObject json = JsonParser.parseString(text).getAsJsonObject();
        JsonObject body = json.getAsJsonObject("data");
        WSBroadBean broad = new WSBroadBean(body.get("type").getAsString());
        JsonElement data = body.get("data");
        if (data != null && !data.isJsonNull()) {
            switch (broad.getType()) {
                case "barrage":
                case "gift":
                    broad.setData(gson.fromJson(data, DanMarkBean.class));
                    break;
                case "shop":
                    broad.setData(gson.fromJson(data, ShoppingBean.class));
                    break;
                case "userInfo":
                    broad.setData(gson.fromJson(data, WSUserInfoBean.class));
                    break;
                case "redpacket":
                    broad.setData(gson.fromJson(data, WSMoneyBean.class));
                    break;
                default:
                    broad.setData(data.isJsonPrimitive() ? data.getAsString() : data.toString());
            }
        }
        return new WSBean<>(json.has("symbol") ? json.get("symbol").getAsString() : null, broad);
    }

    public boolean isConnect() {
        return connected;
    }

    public void subs(String channel, String id) {
        send("subs", channel, id, null);
    }

    public void unSubs(String channel, String id) {
        send("unsubs", channel, id, null);
    }

    public void sendMsg(String channel, String id, WSBroadBean msg) {
        send("send", channel, id, msg);
    }

    private void send(String action, String channel, String id, WSBroadBean msg) {
        if (socket == null) return;
        JsonObject json = new JsonObject();
        json.addProperty("action", action);
        json.addProperty("channel", channel);
        json.addProperty("symbol", id);
        if (msg != null) json.add("data", gson.toJsonTree(msg));
        socket.send(json.toString());
    }
}
