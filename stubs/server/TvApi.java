package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** TV and radio: channels, day guides, shows, on-demand programs, adverts, watching heartbeat. */
class TvApi {

    static final int PAGE = 10;

    static void register(StubServer s) {
        s.route("api/tv/channels", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.db.getAsJsonArray("radio".equals(req.need("type")) ? "radioChannels" : "tvChannels")) {
                out.add(abs(s, e.getAsJsonObject().deepCopy(), "stream"));
            }
            return out;
        });
        // the guide of a day: the channel's programs aired on that weekday; today the one on air has isplay 1
        s.route("api/tv/program", req -> {
            JsonArray guide = s.db.getAsJsonObject("tvGuide").getAsJsonArray(req.need("channelid"));
            if (guide == null) throw new StubServer.Fail("频道不存在");
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
            Date date = day.parse(req.need("date"));
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            int weekday = c.get(Calendar.DAY_OF_WEEK);
            String now = day.format(new Date()).equals(req.need("date"))
                    ? new SimpleDateFormat("HH:mm", Locale.ROOT).format(new Date()) : null;
            JsonArray body = new JsonArray();
            JsonObject onAir = null;
            for (JsonElement e : guide) {
                JsonObject p = e.getAsJsonObject();
                if (!p.getAsJsonArray("days").contains(new com.google.gson.JsonPrimitive(weekday))) continue;
                JsonObject item = new JsonObject();
                item.addProperty("time", p.get("time").getAsString());
                item.addProperty("name", p.get("name").getAsString());
                item.addProperty("isplay", 0);
                if (now != null && p.get("time").getAsString().compareTo(now) <= 0) onAir = item;
                body.add(item);
            }
            if (onAir != null) onAir.addProperty("isplay", 1);
            JsonObject out = new JsonObject();
            out.add("body", body);
            return out;
        });
        s.route("api/tv/shows", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.db.getAsJsonArray("tvShows")) {
                JsonObject show = e.getAsJsonObject();
                if (show.get("type").getAsString().equals(req.need("type"))
                        && show.get("channelid").getAsString().equals(req.need("channelid"))) {
                    JsonObject item = new JsonObject();
                    item.add("id", show.get("id"));
                    item.add("title", show.get("title"));
                    item.add("thumb", show.get("thumb"));
                    out.add(item);
                }
            }
            return out;
        });
        // a show's programs by page (cateid), or the show of one program (id) with that program as info
        s.route("api/tv/ondemand", req -> {
            String cateid = req.param("cateid");
            String id = req.param("id");
            int page = req.param("page") == null ? 1 : Integer.parseInt(req.param("page"));
            for (JsonElement e : s.db.getAsJsonArray("tvShows")) {
                JsonObject show = e.getAsJsonObject();
                if (!show.get("type").getAsString().equals(req.need("type"))) continue;
                JsonObject info = null;
                for (JsonElement p : show.getAsJsonArray("programs")) {
                    if (p.getAsJsonObject().get("id").getAsString().equals(id)) info = program(s, p);
                }
                if (!show.get("id").getAsString().equals(cateid) && info == null) continue;
                JsonArray programs = show.getAsJsonArray("programs");
                JsonArray infos = new JsonArray();
                for (int i = (page - 1) * PAGE; i < Math.min(programs.size(), page * PAGE); i++) {
                    infos.add(program(s, programs.get(i)));
                }
                JsonObject out = new JsonObject();
                out.add("info", info);
                out.add("infos", infos);
                out.add("department", show.get("department"));
                out.add("channel", show.get("channel"));
                return out;
            }
            throw new StubServer.Fail("栏目不存在");
        });
        // the adverts of the asked slots (adsensetype "3,5")
        s.route("api/advert/list", req -> {
            JsonArray out = new JsonArray();
            for (String type : req.need("adsensetype").split(",")) {
                for (JsonElement e : s.db.getAsJsonArray("tvAdverts")) {
                    if (e.getAsJsonObject().get("adsenseType").getAsString().equals(type.trim())) out.add(e);
                }
            }
            return out;
        });
        s.route("api/tv/heartbeat", req -> {
            if (!s.db.has("tvHeartbeats")) s.db.add("tvHeartbeats", new JsonObject());
            JsonObject beats = s.db.getAsJsonObject("tvHeartbeats");
            String url = req.need("url");
            int count = beats.has(url) ? beats.get(url).getAsInt() + 1 : 1;
            beats.addProperty(url, count);
            return count;
        });
    }

    /** Likes and comments are the core's shared items ("tv:1001"), their likes starting from the seed's count. */
    private static JsonObject program(StubServer s, JsonElement p) {
        JsonObject out = p.getAsJsonObject().deepCopy();
        boolean known = s.db.getAsJsonObject("coreItems").has(out.get("type").getAsString() + ":" + out.get("id").getAsString());
        JsonObject item = CoreApi.item(s, out.get("type").getAsString(), out.get("id").getAsString());
        if (!known) item.add("likes", out.get("likenum"));
        out.add("likenum", item.get("likes"));
        out.addProperty("commentnum", String.valueOf(item.getAsJsonArray("comments").size()));
        for (JsonElement m : out.getAsJsonArray("media")) abs(s, m.getAsJsonObject(), "url");
        return out;
    }

    /** Media addresses in the seed are paths on this server. */
    private static JsonObject abs(StubServer s, JsonObject o, String field) {
        if (o.has(field)) o.addProperty(field, s.url() + o.get(field).getAsString());
        return o;
    }
}
