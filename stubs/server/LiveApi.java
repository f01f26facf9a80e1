package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * The live rooms and short videos: room details (behind an invite key where the room has one),
 * batched likes, gifts, goods, red packets, the home video slider (likes and favourites, and a room's
 * favourite, read from the core's items for the asking user), and the live-room socket ("ws"):
 * it keeps each room's subscribers and relays every message sent to a room to all of them.
 * Addresses in the seed are written "{base}…" and answered below this server's base URL.
 */
class LiveApi {

    private final StubServer s;
    private final Map<String, Set<WebSocket>> rooms = new HashMap<>();

    private LiveApi(StubServer s) {
        this.s = s;
    }

    static void register(StubServer s) {
        new LiveApi(s).routes();
    }

    private JsonObject room(String id) {
        JsonObject room = s.db.getAsJsonObject("liveRooms").getAsJsonObject(id);
        if (room == null) throw new StubServer.Fail("直播不存在");
        return room;
    }

    /** The element with "{base}" written out as this server's base URL. */
    private JsonElement based(JsonElement e) {
        return JsonParser.parseString(e.toString().replace("{base}", s.url()));
    }

    private void routes() {
        s.route("live/detail", req -> {
            JsonObject room = room(req.need("id"));
            // a preview room (state 1) with a stream address goes live (state 2) at its start time
            if (room.get("livestate").getAsInt() == 1 && !room.get("addr").getAsString().isEmpty() && started(room.get("start_time").getAsString())) {
                room.addProperty("livestate", 2);
            }
            String key = room.has("key") ? room.get("key").getAsString() : null;
            String sent = req.param("invite_code");
            JsonObject out;
            if (key == null || key.equals(sent)) {
                out = room.deepCopy();
                out.remove("key");
                out.remove("goods");
                out.remove("redpacket");
                out.remove("likeLog");
                out.addProperty("invite_code", "0");
                out.addProperty("isfavorite", by(CoreApi.item(s, "live", room.get("id").getAsString()), "favBy", req));
            } else {
                out = new JsonObject();
                out.add("id", room.get("id"));
                out.add("title", room.get("title"));
                out.addProperty("invite_code", "1");
                out.addProperty("errorLiveKey", sent != null && !sent.isEmpty());
            }
            return based(out);
        });
        s.route("live/like", req -> {
            JsonObject room = room(req.need("id"));
            int num = Integer.parseInt(req.need("num"));
            int total = room.get("likenum").getAsInt() + num;
            room.addProperty("likenum", total);
            room.getAsJsonArray("likeLog").add(num);
            broadcast(req.param("id"), "likeCount", new JsonPrimitive(String.valueOf(total)));
            return total;
        });
        s.route("live/gift/list", req -> s.db.get("liveGifts"));
        s.route("live/gift/send", req -> {
            String id = req.need("id");
            room(id);
            JsonObject gift = null;
            for (JsonElement g : s.db.getAsJsonArray("liveGifts")) {
                if (g.getAsJsonObject().get("id").getAsString().equals(req.need("giftid"))) gift = g.getAsJsonObject();
            }
            if (gift == null) throw new StubServer.Fail("礼物不存在");
            JsonObject sent = new JsonObject();
            sent.addProperty("nickname", req.param("nickname"));
            sent.add("name", gift.get("name"));
            sent.addProperty("num", Integer.parseInt(req.need("num")));
            JsonObject line = new JsonObject();
            line.addProperty("type", "gift");
            line.addProperty("message", req.param("nickname") + "送出了" + gift.get("name").getAsString() + "x" + req.need("num"));
            line.add("gift", sent);
            broadcast(id, "gift", line);
            return "ok";
        });
        s.route("live/shop/list", req -> based(room(req.need("id")).get("goods")));
        s.route("live/shop/recommend", req -> {
            JsonArray goods = room(req.need("id")).getAsJsonArray("goods");
            return goods == null || goods.size() == 0 ? JsonNull.INSTANCE : based(goods.get(0));
        });
        s.route("live/redpacket", req -> {
            JsonObject packet = room(req.need("id")).getAsJsonObject("redpacket");
            return packet == null ? JsonNull.INSTANCE : based(packet);
        });
        s.route("live/redpacket/open", req -> {
            JsonObject packet = room(req.need("id")).getAsJsonObject("redpacket");
            if (packet == null || !packet.get("redpacketID").getAsString().equals(req.need("redpacketid"))) {
                throw new StubServer.Fail("红包不存在");
            }
            JsonObject result = new JsonObject();
            int left = packet.get("left").getAsInt();
            if (left > 0) {
                packet.addProperty("left", left - 1);
                result.add("money", packet.get("each"));
                result.addProperty("msg", "ok");
            } else {
                result.addProperty("money", "");
                result.addProperty("msg", "红包已抢完");
            }
            return result;
        });
        s.route("homevideo/list", req -> {
            JsonArray all = s.db.getAsJsonArray("homeVideos");
            String id = req.need("id");
            boolean from = "1".equals(req.param("mode"));
            int start = 0;
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).getAsJsonObject().get("id").getAsString().equals(id)) start = from ? i : i + 1;
            }
            JsonArray out = new JsonArray();
            for (int i = start; i < all.size() && out.size() < 10; i++) {
                // likes and favourites as the core keeps them ("article:502"), likes from the seed's count
                JsonObject video = all.get(i).getAsJsonObject().deepCopy();
                boolean known = s.db.getAsJsonObject("coreItems").has("article:" + video.get("id").getAsString());
                JsonObject item = CoreApi.item(s, "article", video.get("id").getAsString());
                if (!known) item.add("likes", video.get("likenum"));
                video.add("likenum", item.get("likes"));
                video.addProperty("islike", by(item, "likedBy", req));
                video.addProperty("isfavorite", by(item, "favBy", req));
                out.add(video);
            }
            return based(out);
        });
        s.route("homevideo/view", req -> {
            for (JsonElement v : s.db.getAsJsonArray("homeVideos")) {
                JsonObject video = v.getAsJsonObject();
                if (video.get("id").getAsString().equals(req.need("id"))) {
                    video.addProperty("views", video.get("views").getAsInt() + 1);
                    return video.get("views");
                }
            }
            throw new StubServer.Fail("视频不存在");
        });
        // each short video's file: bytes drawn from its id, so every video has its own content
        for (JsonElement v : s.db.getAsJsonArray("homeVideos")) {
            for (JsonElement m : v.getAsJsonObject().getAsJsonArray("media")) {
                byte[] file = new byte[64 * 1024];
                new Random(v.getAsJsonObject().get("id").getAsString().hashCode()).nextBytes(file);
                s.route(m.getAsJsonObject().get("url").getAsString().replace("{base}", ""), req -> new StubServer.Raw(
                        new MockResponse().setHeader("Content-Type", "video/mp4").setBody(new Buffer().write(file))));
            }
        }
        s.route("live/jump", req -> new StubServer.Raw(new MockResponse()
                .setHeader("Content-Type", "text/html; charset=utf-8").setBody("<html><body>live</body></html>")));
        s.route("ws", req -> new StubServer.Raw(new MockResponse().withWebSocketUpgrade(new Socket())));
    }

    /** 1 when the asking user (param "token") is in the core item's list, else 0. */
    private static int by(JsonObject item, String list, Req req) {
        String token = req.param("token");
        return token != null && item.getAsJsonArray(list).contains(new JsonPrimitive(token)) ? 1 : 0;
    }

    private static boolean started(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time).getTime() <= System.currentTimeMillis();
        } catch (ParseException e) {
            return false;
        }
    }

    /** Sends {"symbol": room, "data": {"type": type, "data": data}} to the room's subscribers. */
    private void broadcast(String symbol, String type, JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("type", type);
        body.add("data", data);
        JsonObject msg = new JsonObject();
        msg.addProperty("symbol", symbol);
        msg.add("data", body);
        synchronized (rooms) {
            for (WebSocket ws : rooms.getOrDefault(symbol, new HashSet<>())) ws.send(msg.toString());
        }
    }

    /**
     * One client: {"action": "subs" | "unsubs" | "send", "symbol": room, "data": {type, data}}.
     * Joining or leaving sends the room its viewer count; a "car" line is relayed as its text.
     */
    private class Socket extends WebSocketListener {
        @Override
        public void onMessage(WebSocket ws, String text) {
            JsonObject msg = JsonParser.parseString(text).getAsJsonObject();
            String symbol = msg.get("symbol").getAsString();
            switch (msg.get("action").getAsString()) {
                case "subs":
                case "unsubs":
                    int count;
                    synchronized (rooms) {
                        Set<WebSocket> room = rooms.computeIfAbsent(symbol, k -> new HashSet<>());
                        if (msg.get("action").getAsString().equals("subs")) room.add(ws);
                        else room.remove(ws);
                        count = room.size();
                    }
                    broadcast(symbol, "count", new JsonPrimitive(String.valueOf(count)));
                    break;
                case "send":
                    JsonObject body = msg.getAsJsonObject("data");
                    String type = body.get("type").getAsString();
                    JsonElement data = body.get("data");
                    if (type.equals("car") && data != null && data.isJsonObject()) {
                        JsonObject car = data.getAsJsonObject();
                        data = new JsonPrimitive(car.get("name").getAsString() + " " + car.get("message").getAsString());
                    }
                    broadcast(symbol, type, data);
                    break;
            }
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            ws.close(1000, null);
            leave(ws);
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, Response response) {
            leave(ws);
        }

        private void leave(WebSocket ws) {
            synchronized (rooms) {
                for (Set<WebSocket> room : rooms.values()) room.remove(ws);
            }
        }
    }
}
