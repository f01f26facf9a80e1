package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * The main screen's endpoints: the org's bottom navigation, the session check of a stored user,
 * the TV key, the white list, the politics settings, and each tab's widgets page by page
 * (db.mainWidgets under "kind:param", or "kind" for a tab without param; none for an unknown one),
 * and org 271's H5 bundle (a zip of index.html).
 */
class MainApi {

    private static final int PAGE_SIZE = 10;

    static void register(StubServer s) {
        s.route("v1/app/config/bottomNav", req -> byOrg(s.db.getAsJsonObject("mainNavs"), req));
        s.route("v1/app/member/isLogin", req -> {
            JsonObject sessions = s.db.getAsJsonObject("mainSessions");
            String token = req.need("token");
            if (!sessions.has(token)) throw new StubServer.Fail("登录已失效");
            return sessions.get(token);
        });
        s.route("v1/app/config/mediaKey", req -> byOrg(s.db.getAsJsonObject("mainMediaKey"), req));
        s.route("v1/app/config/whiteList", req -> s.db.get("mainWhiteList"));
        s.route("v1/app/politics/setting", req -> s.db.get("mainPoliticsSetting"));
        s.route("v1/app/widgets/list", req -> {
            JsonObject widgets = s.db.getAsJsonObject("mainWidgets");
            String kind = req.need("kind");
            String param = req.param("param");
            String key = param == null || param.isEmpty() ? kind : kind + ":" + param;
            JsonArray all = widgets.has(key) ? widgets.getAsJsonArray(key) : new JsonArray();
            int page = Integer.parseInt(req.need("page"));
            JsonArray answer = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
                answer.add(all.get(i));
            }
            return answer;
        });
        s.route("volunteer/h5.zip", req -> {
            Buffer zip = new Buffer();
            try (ZipOutputStream out = new ZipOutputStream(zip.outputStream())) {
                out.putNextEntry(new ZipEntry("index.html"));
                out.write(("<html><body>" + s.db.getAsJsonObject("volunteer").getAsJsonObject("zip").get("version").getAsString() + "</body></html>").getBytes(StandardCharsets.UTF_8));
            }
            return new StubServer.Raw(new MockResponse().setHeader("Content-Type", "application/zip").setBody(zip));
        });
    }

    private static Object byOrg(JsonObject byOrg, Req req) {
        String org = req.param("_orgid_");
        return org != null && byOrg.has(org) ? byOrg.get(org) : byOrg.get("default");
    }
}
