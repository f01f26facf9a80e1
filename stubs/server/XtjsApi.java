package server;

import com.google.gson.JsonObject;

import java.util.Base64;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * The JS bridge's file service: uploads (multipart "file") kept in state "xtjsFiles"
 * (name -> {"base64": content}; seeded files {"text": content}), downloads of them by name.
 */
class XtjsApi {

    static void register(StubServer s) {
        s.route("app-upload/upload/attach/file", req -> {
            String body = new String(req.body, java.nio.charset.StandardCharsets.ISO_8859_1);
            String type = String.valueOf(req.raw.getHeader("Content-Type"));
            if (!type.contains("boundary=")) {
                throw new StubServer.Fail("缺少文件");
            }
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            int part = body.indexOf("name=\"file\"");
            if (part < 0) {
                throw new StubServer.Fail("缺少文件");
            }
            int nameAt = body.indexOf("filename=\"", part) + 10;
            String name = body.substring(nameAt, body.indexOf('"', nameAt));
            int start = body.indexOf("\r\n\r\n", part) + 4;
            int end = body.indexOf("\r\n" + boundary, start);
            byte[] content = body.substring(start, end).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
            String stored = System.currentTimeMillis() + "_" + name;
            JsonObject file = new JsonObject();
            file.addProperty("base64", Base64.getEncoder().encodeToString(content));
            s.db.getAsJsonObject("xtjsFiles").add(stored, file);
            JsonObject data = new JsonObject();
            data.addProperty("url", req.raw.getRequestUrl().newBuilder("/app-upload/file").addQueryParameter("name", stored).toString());
            data.addProperty("size", content.length);
            return data;
        });
        s.route("app-upload/file", req -> {
            String name = req.need("name");
            JsonObject files = s.db.getAsJsonObject("xtjsFiles");
            if (!files.has(name)) {
                return new StubServer.Raw(new MockResponse().setResponseCode(404).setBody("no file " + name));
            }
            JsonObject file = files.getAsJsonObject(name);
            byte[] content = file.has("text") ? file.get("text").getAsString().getBytes(java.nio.charset.StandardCharsets.UTF_8)
                    : Base64.getDecoder().decode(file.get("base64").getAsString());
            return new StubServer.Raw(new MockResponse().setHeader("Content-Disposition", "attachment; filename=\"" + name + "\"")
                    .setHeader("Content-Type", "application/octet-stream").setBody(new Buffer().write(content)));
        });
    }
}
