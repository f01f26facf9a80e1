package com.belbevik.xtjs_android.power;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The JS bridge's permissions for this org, loaded from the backend: the white list of hosts whose
 * pages may call every bridge method, and per page the power words it was granted
 * ({@link #powerMap}, chosen for the current page by {@link #setPrivate}).
 * The answer's data: {"whiteList": [host...], "privs": [{"url": prefix, "powers": [word...]}]}.
 */
public class JsAndroid {

    public static List<String> whiteList = new ArrayList<>();
    public static Map<String, String> powerMap = new HashMap<>();
    /** The signed-in user's token, handed to the bridge by the page host. */
    public static String cqToken = "";
    private static JsonArray privs = new JsonArray();

    public static void init(Context context, String configUrl, String orgid) {
        String url = Uri.parse(configUrl).buildUpon().appendQueryParameter("_orgid_", orgid).build().toString();
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("JsAndroid", "bridge config: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JsonObject data = JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data");
                    List<String> list = new ArrayList<>();
                    for (JsonElement host : data.getAsJsonArray("whiteList")) {
                        list.add(host.getAsString());
                    }
                    privs = data.getAsJsonArray("privs");
                    whiteList = list;
                } catch (RuntimeException e) {
                    Log.e("JsAndroid", "bridge config: " + e);
                }
            }
        });
    }

    /** Chooses the powers granted to the page at this URL. */
    public static void setPrivate(String url) {
        Map<String, String> map = new HashMap<>();
        if (url != null) {
            for (JsonElement element : privs) {
                JsonObject priv = element.getAsJsonObject();
                if (url.startsWith(priv.get("url").getAsString())) {
                    for (JsonElement power : priv.getAsJsonArray("powers")) {
                        map.put(power.getAsString(), "1");
                    }
                }
            }
        }
        powerMap = map;
    }
}
