/*
 * Each route answers from JSON kept in s.db and changes it in place, so state lasts across
 * requests for as long as that db object does. item() makes any "module:id" entry it has not seen,
 * starting at zero likes with empty lists, so reading a count or list never fails on an unknown
 * id. add() and remove() report whether they changed a list, which lets likes, favourites and
 * subscriptions reject a repeat or flip between on and off. Routes that build their own full
 * response go through raw() or StubServer.Raw, while the others return plain values for StubServer
 * to send.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * The core endpoints: app configuration and the shared interactions of every detail page (likes,
 * favourites, comments, reports, subscriptions, share cards and points, version check). Items
 * live in db.coreItems under "module:id" and are created on first use; the user is the token.
 */
class CoreApi {

    static void register(StubServer s) {
        // the JS bridge's white list and the powers granted per page, for the asking org
        s.route("v1/app/config/bridgePriv", req -> {
            JsonObject orgs = s.db.getAsJsonObject("bridgePriv");
            String org = req.param("_orgid_");
            return org != null && orgs.has(org) ? orgs.get(org) : orgs.get("default");
        });
        s.route("v1/app/like/add", req -> {
            JsonObject item = item(s, module(req.need("module")), req.need("id"));
            if (!add(item, "likedBy", user(req))) throw new StubServer.Fail("已经点过赞了");
            item.addProperty("likes", item.get("likes").getAsInt() + 1);
            return item.get("likes").getAsString();
        });
        s.route("v1/app/like/cancel", req -> {
            JsonObject item = item(s, module(req.need("module")), req.need("id"));
            if (!remove(item, "likedBy", user(req))) throw new StubServer.Fail("还没有点赞");
            item.addProperty("likes", item.get("likes").getAsInt() - 1);
            return item.get("likes").getAsString();
        });
        s.route("v1/app/favorites/add", req -> {
            JsonObject item = item(s, req.need("type"), req.need("id"));
            if (!add(item, "favBy", user(req))) throw new StubServer.Fail("已经收藏过了");
            item.addProperty("title", req.param("title"));
            return "收藏成功";
        });
        s.route("v1/app/favorites/cancel", req -> {
            if (!remove(item(s, req.need("type"), req.need("id")), "favBy", user(req))) throw new StubServer.Fail("还没有收藏");
            return "已取消收藏";
        });
        s.route("v1/app/politics/collect", req -> {
            JsonObject item = item(s, "govAsk", req.need("id"));
            String user = user(req);
            JsonObject data = new JsonObject();
            data.addProperty("msg", add(item, "favBy", user) ? "收藏成功" : remove(item, "favBy", user) ? "已取消收藏" : "");
            return data;
        });
        s.route("v1/app/politics/praise", req -> {
            JsonObject item = item(s, "govAsk", req.need("id"));
            String user = user(req);
            int change = add(item, "likedBy", user) ? 1 : remove(item, "likedBy", user) ? -1 : 0;
            item.addProperty("likes", item.get("likes").getAsInt() + change);
            JsonObject data = new JsonObject();
            data.addProperty("praiseNum", item.get("likes").getAsString());
            return data;
        });
        s.route("v1/app/report", req -> {
            JsonArray reports = s.db.getAsJsonArray("coreReports");
            JsonObject report = new JsonObject();
            report.addProperty("item", req.need("type") + ":" + req.need("id"));
            report.addProperty("reason", req.need("reason"));
            report.addProperty("remark", req.param("remark"));
            reports.add(report);
            return reports.size();
        });
        // comment answers are not wrapped: {code, comment, score: {score}}
        s.route("v1/app/comment/add", req -> {
            JsonObject answer = new JsonObject();
            JsonObject score = new JsonObject();
            answer.add("score", score);
            String token = req.param("token"), content = req.param("content");
            if (token == null || token.isEmpty() || content == null || content.trim().isEmpty()) {
                answer.addProperty("code", 0);
                answer.addProperty("comment", token == null || token.isEmpty() ? "请先登录" : "评论内容不能为空");
                score.addProperty("score", 0);
                return raw(answer);
            }
            JsonObject item = item(s, req.need("module"), req.need("id"));
            JsonObject comment = new JsonObject();
            comment.addProperty("nickname", token);
            comment.addProperty("content", content);
            comment.addProperty("column", req.param("type"));
            comment.addProperty("createtime", String.valueOf(System.currentTimeMillis() / 1000));
            item.getAsJsonArray("comments").add(comment);
            answer.addProperty("code", 1);
            answer.addProperty("comment", "评论成功");
            score.addProperty("score", add(item, "commentedBy", token) ? points(s, "comment") : 0);
            return raw(answer);
        });
        s.route("v1/app/comment/count", req ->
                String.valueOf(item(s, req.need("module"), req.need("id")).getAsJsonArray("comments").size()));
        s.route("v1/app/comment/list", req -> item(s, req.need("module"), req.need("id")).get("comments"));
        s.route("v1/app/subscribe/add", req -> {
            JsonObject subs = s.db.getAsJsonObject("coreSubs");
            String classid = req.need("classid"), user = user(req);
            if (!subs.has(classid)) subs.add(classid, new JsonArray());
            JsonObject holder = new JsonObject();
            holder.add("users", subs.get(classid));
            JsonObject data = new JsonObject();
            data.addProperty("state", add(holder, "users", user) ? 1 : remove(holder, "users", user) ? 0 : 0);
            return data;
        });
        // a share card: a PNG whose colour comes from the item and whose height grows with its likes
        s.route("v1/app/share/card", req -> {
            JsonObject item = item(s, req.need("module"), req.need("id"));
            int rgb = (req.need("module") + ":" + req.need("id")).hashCode() & 0xFFFFFF;
            byte[] png = png(rgb, 60, 80 + item.get("likes").getAsInt());
            return new StubServer.Raw(new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png)));
        });
        s.route("v1/app/share/score", req -> {
            JsonObject item = item(s, req.need("module"), req.need("id"));
            String token = req.param("token");
            JsonObject answer = new JsonObject(), score = new JsonObject();
            answer.addProperty("code", 1);
            score.addProperty("score", token != null && !token.isEmpty()
                    && add(item, "sharedBy", token + ":" + req.need("action")) ? points(s, "share") : 0);
            answer.add("score", score);
            return raw(answer);
        });
        // the newest version when it is newer than the asking app's, else no data
        s.route("v1/app/version", req -> {
            JsonArray versions = s.db.getAsJsonArray("coreVersions");
            JsonObject newest = versions.get(versions.size() - 1).getAsJsonObject();
            return newer(newest.get("version").getAsString(), req.need("version")) ? newest : null;
        });
        s.route("v1/app/config/base", req -> {
            JsonObject config = s.db.getAsJsonObject("coreBaseConfig");
            String org = req.param("_orgid_");
            JsonObject answer = new JsonObject();
            answer.addProperty("status", 1);
            answer.add("data", org != null && config.has(org) ? config.get(org) : config.get("default"));
            return raw(answer);
        });
    }

    /** Article likes arrive under the module code "4". */
    private static String module(String module) {
        return "4".equals(module) ? "article" : module;
    }

    private static String user(Req req) {
        String token = req.param("token");
        if (token == null || token.isEmpty()) throw new StubServer.Fail("请先登录");
        return token;
    }

    static JsonObject item(StubServer s, String module, String id) {
        JsonObject items = s.db.getAsJsonObject("coreItems");
        String key = module + ":" + id;
        if (!items.has(key)) items.add(key, new JsonObject());
        JsonObject item = items.getAsJsonObject(key);
        if (!item.has("likes")) item.addProperty("likes", 0);
        for (String list : new String[]{"likedBy", "favBy", "comments", "commentedBy", "sharedBy"}) {
            if (!item.has(list)) item.add(list, new JsonArray());
        }
        return item;
    }

    private static boolean add(JsonObject item, String list, String value) {
        JsonArray array = item.getAsJsonArray(list);
        for (JsonElement e : array) if (e.getAsString().equals(value)) return false;
        array.add(value);
        return true;
    }

    private static boolean remove(JsonObject item, String list, String value) {
        JsonArray array = item.getAsJsonArray(list);
        for (int i = 0; i < array.size(); i++) {
            if (array.get(i).getAsString().equals(value)) {
                array.remove(i);
                return true;
            }
        }
        return false;
    }

    private static int points(StubServer s, String action) {
        return s.db.getAsJsonObject("coreScores").get(action).getAsInt();
    }

    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) return p > q;
        }
        return false;
    }

    private static StubServer.Raw raw(JsonObject json) {
        return new StubServer.Raw(new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(json.toString()));
    }

    /** A one-colour RGB PNG. */
    static byte[] png(int rgb, int w, int h) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) {
                    z.write(rgb >> 16);
                    z.write(rgb >> 8);
                    z.write(rgb);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream i = new DataOutputStream(ihdr);
        i.writeInt(w);
        i.writeInt(h);
        i.write(new byte[]{8, 2, 0, 0, 0});
        chunk(d, "IHDR", ihdr.toByteArray());
        chunk(d, "IDAT", raw.toByteArray());
        chunk(d, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        d.writeInt(data.length);
        byte[] t = type.getBytes("US-ASCII");
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
