package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

import okhttp3.mockwebserver.MockResponse;

/** Users and login: SMS codes, sign-in, account deletion, profile, red-packet cash-out, coupons, menu, the about pages. */
class UsersApi {
    private static final Random RANDOM = new Random();

    static void register(StubServer s) {
        // a code "sent by SMS" (kept in usersCodes, where a test reads it) under a fresh key
        s.route("v1/app/member/sendCode", req -> sendCode(s, req.need("phone")));
        s.route("v1/app/member/logoutCode", req -> sendCode(s, str(user(s, req), "phone")));
        s.route("v1/app/member/login", req -> {
            String phone = req.need("phone");
            checkCode(s, req.need("key"), phone, req.need("code"));
            JsonObject user = byField(s, "phone", phone);
            if (user == null) {
                user = new JsonObject();
                user.addProperty("id", s.db.get("usersNextId").getAsInt());
                s.db.addProperty("usersNextId", user.get("id").getAsInt() + 1);
                user.addProperty("phone", phone);
                user.addProperty("nickname", "用户" + phone.substring(7));
                user.addProperty("money", 0);
                s.db.getAsJsonArray("users").add(user);
            }
            return signIn(user);
        });
        s.route("v1/app/member/passwordLogin", req -> {
            JsonObject user = byField(s, "phone", req.need("phone"));
            if (user == null || !req.need("password").equals(str(user, "password"))) {
                throw new StubServer.Fail("手机号或密码错误");
            }
            return signIn(user);
        });
        s.route("v1/app/member/cancel", req -> {
            JsonObject user = user(s, req);
            checkCode(s, req.need("key"), str(user, "phone"), req.need("code"));
            s.db.getAsJsonArray("users").remove(user);
            return "账号已删除";
        });
        s.route("v1/app/member/logout", req -> {
            user(s, req).remove("token");
            return "已退出登录";
        });
        s.route("v1/app/member/editInfo", req -> {
            JsonObject user = user(s, req);
            for (String key : new String[]{"nickname", "sex", "birthday", "signature"}) {
                if (req.param(key) != null) user.addProperty(key, req.param(key));
            }
            return view(user);
        });
        s.route("v1/app/member/avatar", req -> {
            JsonObject user = user(s, req);
            if (!new String(req.body).contains("name=\"file\"")) throw new StubServer.Fail("请选择图片");
            user.addProperty("avatar", "avatar/" + str(user, "id") + "-" + req.body.length + ".jpg");
            return view(user);
        });
        s.route("v1/app/redpacket/bindAccount", req -> {
            JsonObject user = user(s, req);
            user.addProperty("account", req.need("account"));
            user.addProperty("accountName", req.need("name"));
            return "绑定成功";
        });
        s.route("v1/app/redpacket/unbindAccount", req -> {
            JsonObject user = user(s, req);
            if (str(user, "account").isEmpty()) throw new StubServer.Fail("未绑定提现账号");
            user.addProperty("account", "");
            return "提现账号已删除";
        });
        // money in fen; needs a bound account, at least 1000 fen and no more than the balance
        s.route("v1/app/redpacket/cashOut", req -> {
            JsonObject user = user(s, req);
            int money = (int) Math.round(Double.parseDouble(req.need("money")));
            if (str(user, "account").isEmpty()) throw new StubServer.Fail("请先填写提现账号");
            if (money < 1000) throw new StubServer.Fail("低于最低提现金额");
            if (money > user.get("money").getAsInt()) throw new StubServer.Fail("余额不足");
            user.addProperty("money", user.get("money").getAsInt() - money);
            JsonObject record = new JsonObject();
            record.addProperty("uid", user.get("id").getAsInt());
            record.addProperty("money", money);
            record.addProperty("account", str(user, "account"));
            record.addProperty("time", System.currentTimeMillis() / 1000);
            s.db.getAsJsonArray("usersCashOut").add(record);
            return "兑换成功";
        });
        s.route("v1/app/redpacket/records", req -> {
            int uid = user(s, req).get("id").getAsInt();
            int page = Integer.parseInt(req.need("page")), num = Integer.parseInt(req.need("num"));
            JsonArray mine = new JsonArray();
            for (JsonElement e : s.db.getAsJsonArray("usersCashOut")) {
                if (e.getAsJsonObject().get("uid").getAsInt() == uid) mine.add(e);
            }
            JsonArray result = new JsonArray();
            for (int i = (page - 1) * num; i < Math.min(mine.size(), page * num); i++) result.add(mine.get(mine.size() - 1 - i));
            return result;
        });
        s.route("v1/app/member/menuConfig", req -> s.db.get("usersMenuConfig"));
        // the asking org's privacy policy, user agreement, about and cash-out rules pages, as HTML
        for (String page : new String[]{"privacy", "agreement", "about", "rules"}) {
            s.route("v1/app/about/" + page, req -> {
                JsonObject org = s.db.getAsJsonObject("usersAbout").getAsJsonObject(req.need("_orgid_"));
                if (org == null) return new StubServer.Raw(new MockResponse().setResponseCode(404).setBody("no org"));
                JsonObject p = org.getAsJsonObject(page);
                String title = str(p, "title");
                return new StubServer.Raw(new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(
                        "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + str(p, "text") + "</p></body></html>"));
            });
        }
        s.route("v1/app/member/messages", req -> {
            user(s, req);
            return s.db.get("usersMessages");
        });
        // a member's key is kept on the member; a guest's device registers its key too (pushes to all)
        s.route("v1/app/member/pushKey", req -> {
            String token = req.raw.getHeader("token");
            if (token == null || token.isEmpty()) {
                if (!s.db.has("pushDevices")) s.db.add("pushDevices", new com.google.gson.JsonArray());
                if (req.param("pushkey") != null) s.db.getAsJsonArray("pushDevices").add(req.param("pushkey"));
                JsonObject device = new JsonObject();
                device.addProperty("pushkey", req.param("pushkey"));
                return device;
            }
            JsonObject user = user(s, req);
            user.addProperty("pushkey", req.param("pushkey"));
            return view(user);
        });
        // a subscription account, with whether the asking user (param "token", as the core's
        // subscribe endpoint keeps them) subscribes to it
        s.route("v1/app/subscibe/detail", req -> {
            String id = req.need("id");
            JsonObject accounts = s.db.getAsJsonObject("subscibeAccounts");
            if (!accounts.has(id)) throw new StubServer.Fail("账号不存在");
            JsonObject account = accounts.getAsJsonObject(id).deepCopy();
            JsonObject subs = s.db.getAsJsonObject("coreSubs");
            String token = req.param("token");
            account.addProperty("subscribed", token != null && subs.has(id) && subs.getAsJsonArray(id).contains(new com.google.gson.JsonPrimitive(token)));
            return account;
        });
        // the coupon's code as a QR image (PNG)
        s.route("v1/app/coupon/qrcode", req -> {
            user(s, req);
            JsonObject coupons = s.db.getAsJsonObject("usersCoupons");
            String id = req.need("id");
            if (!coupons.has(id)) throw new StubServer.Fail("优惠券不存在");
            return new StubServer.Raw(new okhttp3.mockwebserver.MockResponse().setHeader("Content-Type", "image/png")
                    .setBody(new okio.Buffer().write(QrPng.png(coupons.get(id).getAsString() + "|" + req.need("cateid")))));
        });
    }

    private static Object sendCode(StubServer s, String phone) {
        String key = Long.toHexString(RANDOM.nextLong());
        JsonObject sms = new JsonObject();
        sms.addProperty("phone", phone);
        sms.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        s.db.getAsJsonObject("usersCodes").add(key, sms);
        JsonObject data = new JsonObject();
        data.addProperty("token", key + "||验证码已发送");
        return data;
    }

    private static void checkCode(StubServer s, String key, String phone, String code) {
        JsonObject sms = s.db.getAsJsonObject("usersCodes").getAsJsonObject(key);
        if (sms == null || !str(sms, "phone").equals(phone) || !str(sms, "code").equals(code)) {
            throw new StubServer.Fail("验证码错误");
        }
        s.db.getAsJsonObject("usersCodes").remove(key);
    }

    private static Object signIn(JsonObject user) {
        user.addProperty("token", Long.toHexString(RANDOM.nextLong()));
        return view(user);
    }

    /** The user as the app sees it (no password). */
    private static JsonObject view(JsonObject user) {
        JsonObject v = user.deepCopy();
        v.remove("password");
        v.remove("id");
        return v;
    }

    /** The signed-in user of the request (header "token"). */
    static JsonObject user(StubServer s, Req req) {
        String token = req.raw.getHeader("token");
        JsonObject user = token == null || token.isEmpty() ? null : byField(s, "token", token);
        if (user == null) throw new StubServer.Fail("请先登录");
        return user;
    }

    private static JsonObject byField(StubServer s, String field, String value) {
        for (JsonElement e : s.db.getAsJsonArray("users")) {
            if (value.equals(str(e.getAsJsonObject(), field))) return e.getAsJsonObject();
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
