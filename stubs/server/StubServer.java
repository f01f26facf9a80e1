package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the app's backend (which can't be had): serves on this machine the endpoints that
 * the app's repositories call. Its state starts from the seed*.json files beside this file, lives in memory,
 * and every answer is computed from that state and the request. Each part of the app registers its
 * endpoints in its own class (CoreApi, ...). Answers are the backend's envelope
 * {"status": 1 | 0, "msg": ..., "data": ...}.
 */
public class StubServer extends Dispatcher {

    /** One endpoint: computes the data of a successful answer, or throws {@link Fail}. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** A refused request: answered with status 0 and this message. */
    public static class Fail extends RuntimeException {
        public Fail(String msg) {
            super(msg);
        }
    }

    public final JsonObject db;
    public final Gson gson = new Gson();
    private final Map<String, Handler> routes = new HashMap<>();
    private final MockWebServer server = new MockWebServer();

    public StubServer() throws IOException {
        db = new JsonObject();
        File[] seeds = seedDir().listFiles((dir, name) -> name.startsWith("seed") && name.endsWith(".json"));
        for (File seed : seeds) {
            JsonObject part = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : part.entrySet()) {
                db.add(entry.getKey(), entry.getValue());
            }
        }
        H5Api.register(this);
        CoreApi.register(this);
        TvApi.register(this);
        UsersApi.register(this);
        XtjsApi.register(this);
        VolunteerApi.register(this);
        LiveApi.register(this);
        MainApi.register(this);
        server.setDispatcher(this);
    }

    /** The seed files: seed.json and one seed-<part>.json per part, merged by top-level key. */
    private static File seedDir() {
        return new File(System.getProperty("user.dir"), "stubs/server");
    }

    /** Starts on a free port of this machine. */
    public StubServer start() throws IOException {
        server.start(InetAddress.getLoopbackAddress(), 0);
        return this;
    }

    /** The base URL ("http://127.0.0.1:port/"), the app's API_CORE. */
    public String url() {
        return server.url("/").toString();
    }

    /**
     * Registers an endpoint at a path below the base URL, e.g. "v1/app/config/bridgePriv", and
     * gives back the one it replaces (null if none).
     */
    public Handler route(String path, Handler handler) {
        return routes.put(path, handler);
    }

    /** Raw answers (files, binary) bypass the envelope. */
    public static class Raw {
        final MockResponse response;

        public Raw(MockResponse response) {
            this.response = response;
        }
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        Req req = new Req(request);
        Handler handler = routes.get(req.path);
        JsonObject body = new JsonObject();
        if (handler == null) {
            return new MockResponse().setResponseCode(404).setBody("no endpoint " + req.path);
        }
        try {
            Object data = handler.handle(req);
            if (data instanceof Raw) {
                return ((Raw) data).response;
            }
            body.addProperty("status", 1);
            body.addProperty("msg", "ok");
            body.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        } catch (Fail fail) {
            body.addProperty("status", 0);
            body.addProperty("msg", fail.getMessage());
        } catch (Exception e) {
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString());
    }
}
