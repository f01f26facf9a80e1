package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

/**
 * The volunteer service's endpoints. Its own answers are {"code": 1 | other, "data", "errmsg"}; the
 * H5 bundle version and banner config use the app's envelope.
 */
class VolunteerApi {

    static void register(StubServer s) {
        JsonObject v = s.db.getAsJsonObject("volunteer");
        s.route("volunteer/city/list", req -> ok(v.get("cities")));
        s.route("volunteer/number", req -> {
            JsonArray list = new JsonArray();
            list.add(v.get("number"));
            return ok(list);
        });
        // activities within `distance` metres of (lon, lat), nearest first, paged
        s.route("volunteer/activity/list", req -> {
            double lon = Double.parseDouble(req.need("lon")), lat = Double.parseDouble(req.need("lat"));
            double max = Double.parseDouble(req.need("distance"));
            JsonArray near = new JsonArray();
            for (JsonElement e : v.getAsJsonArray("activities")) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                long d = Math.round(metres(lon, lat, a.get("lon").getAsDouble(), a.get("lat").getAsDouble()));
                if (d <= max) {
                    a.addProperty("distance", String.valueOf(d));
                    near.add(a);
                }
            }
            java.util.List<JsonElement> sorted = near.asList();
            sorted.sort((x, y) -> Long.compare(x.getAsJsonObject().get("distance").getAsLong(), y.getAsJsonObject().get("distance").getAsLong()));
            return ok(page(sorted, req));
        });
        s.route("volunteer/news/list", req -> ok(page(v.getAsJsonArray("news").asList(), req)));
        s.route("volunteer/mobile/home", req -> {
            JsonObject m = member(v, req.param("token"));
            if (m == null) {
                return fail("未登录");
            }
            JsonObject data = new JsonObject();
            data.add("member", m);
            return ok(data);
        });
        s.route("volunteer/member/check", req -> {
            JsonObject m = member(v, req.param("token"));
            return m == null ? fail("登录已失效") : ok(m);
        });
        // a check-in code: valid when known; the alert asks to confirm signing in to its activity
        s.route("volunteer/sign/check", req -> {
            if (member(v, req.param("token")) == null) {
                return fail("未登录");
            }
            JsonObject code = v.getAsJsonObject("signCodes").getAsJsonObject(req.need("data"));
            if (code == null) {
                return fail("无效的签到码");
            }
            JsonObject data = new JsonObject();
            data.addProperty("alert", "确认签到活动：" + activity(v, code.get("activity").getAsString()).get("title").getAsString());
            return ok(data);
        });
        s.route("volunteer/sign/union", req -> {
            JsonObject m = member(v, req.param("token"));
            JsonObject code = v.getAsJsonObject("signCodes").getAsJsonObject(req.need("data"));
            if (m == null || code == null) {
                return fail(m == null ? "未登录" : "无效的签到码");
            }
            JsonArray signed = code.getAsJsonArray("signed");
            String who = m.get("token").getAsString();
            for (JsonElement e : signed) {
                if (e.getAsString().equals(who)) {
                    return fail("已签到");
                }
            }
            signed.add(who);
            return ok(new com.google.gson.JsonPrimitive("签到成功"));
        });
        // a newer H5 bundle than the app's (its address on this server), else no data
        s.route("v1/app/volunteer/zipVersion", req -> {
            JsonObject zip = v.getAsJsonObject("zip").deepCopy();
            zip.addProperty("url", req.raw.getRequestUrl().resolve("/" + zip.get("url").getAsString()).toString());
            return newer(zip.get("version").getAsString(), req.need("version")) ? zip : null;
        });
        s.route("v1/app/volunteer/bannerConfig", req -> v.get("config"));
    }

    private static JsonObject member(JsonObject v, String token) {
        JsonObject members = v.getAsJsonObject("members");
        return token != null && members.has(token) ? members.getAsJsonObject(token) : null;
    }

    private static JsonObject activity(JsonObject v, String id) {
        for (JsonElement e : v.getAsJsonArray("activities")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalStateException("no activity " + id);
    }

    private static JsonObject page(java.util.List<JsonElement> all, Req req) {
        int page = Integer.parseInt(req.need("page")), size = Integer.parseInt(req.need("size"));
        JsonArray infos = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            infos.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("infos", infos);
        data.addProperty("total", all.size());
        return data;
    }

    private static double metres(double lon1, double lat1, double lon2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static boolean newer(String offered, String have) {
        String[] a = offered.split("\\."), b = have.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0, y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static StubServer.Raw ok(JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 1);
        body.add("data", data);
        return raw(body);
    }

    private static StubServer.Raw fail(String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.addProperty("errmsg", msg);
        return raw(body);
    }

    private static StubServer.Raw raw(JsonObject body) {
        return new StubServer.Raw(new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString()));
    }
}
