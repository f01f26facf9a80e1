/*
 * Turns a page's fetch request into a Retrofit call. requestWebJs reads headers, method and body
 * from data.option, builds a GET or a POST on the shared BaseApi client, and enqueues it. When an
 * HTTP answer arrives, it is posted to webJSData as a one-entry map from the originating RouteBean
 * to the Response, so an observer can route it back to the page. Only onResponse posts a value.
 */
package com.belbevik.core.js;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belbevik.core.net.BaseApi;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.HeaderMap;
import retrofit2.http.Url;

/** Runs the page's network requests (c2s_fetch) for it: data.url with data.option {method, header, body}. */
public class WebViewModel extends ViewModel {

    /**
     * A new map is made for each answer. RouteBean does not override equals or hashCode, so the
     * observer can find the request only by identity. An inactive observer sees only the latest
     * answer.
     */
    public final MutableLiveData<Map<RouteBean, Response>> webJSData = new MutableLiveData<>();

    interface ApiWebJs {
        @GET
        Call<JsonElement> get(@Url String url, @HeaderMap Map<String, String> headers);

        @HTTP(method = "POST", hasBody = true)
        Call<JsonElement> post(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);
    }

    public void requestWebJs(RouteBean routeBean) {
        RouteBean.Data data = routeBean.getData();
        JsonObject option = data.getOption() == null ? new JsonObject() : data.getOption();
        Map<String, String> headers = new HashMap<>();
        if (option.has("header") && option.get("header").isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : option.getAsJsonObject("header").entrySet()) {
                // getAsString works on primitives, so 5 becomes "5", but it throws for a header
                // value that is an object or array.
                headers.put(e.getKey(), e.getValue().getAsString());
            }
        }
        // A missing method means GET. The comparison below ignores case, so "get" also selects
        // GET.
        String method = option.has("method") ? option.get("method").getAsString() : "GET";
        ApiWebJs api = BaseApi.create(ApiWebJs.class);
        Call<JsonElement> call;
        // Every other method, e.g. PUT or DELETE, is sent through the POST interface method.
        if ("GET".equalsIgnoreCase(method)) {
            call = api.get(data.getUrl(), headers);
        } else {
            // body must be a primitive such as a JSON string. When it is absent, an empty body is
            // sent with the JSON content type.
            String body = option.has("body") ? option.get("body").getAsString() : "";
            call = api.post(data.getUrl(), headers, RequestBody.create(body, MediaType.parse("application/json; charset=utf-8")));
        }
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                Map<RouteBean, Response> map = new HashMap<>();
                map.put(routeBean, response);
                // BaseApi sets a main-looper callback executor, so this callback runs on the main
                // thread and setValue is allowed.
                webJSData.setValue(map);
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
            }
        });
    }
}
