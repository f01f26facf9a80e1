/*
 * Moves files over HTTP with one shared OkHttpClient: download streams a response into a
 * timestamped file under the cache folder's "download" subfolder, and upload posts a local file as
 * the multipart "file" part to a url whose query comes from a JSON object. Both calls are
 * enqueued, so progress and results arrive on OkHttp's threads, except a bad urlParameters in
 * upload, which fails at once on the caller's thread. The listener sees percent progress, then
 * either onFinish with a path or onFail with a message.
 */
package com.belbevik.xtjs_android.sync;

import android.content.Context;
import android.net.Uri;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Downloads into the app's cache folder and uploads a local file (multipart "file"), reporting
 * progress in percent to a {@link ProgressJSListener} from OkHttp's threads.
 */
public class SyncUtil {
    /**
     * Shared by both calls so they share one connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /** The app's (external if there is one) cache folder. */
    public static String getCacheDir(Context context) {
        // The external cache folder is null when shared storage isn't available; the internal one
        // is used then.
        File dir = context.getExternalCacheDir();
        return (dir != null ? dir : context.getCacheDir()).getAbsolutePath();
    }

    public static void download(Context context, String url, ProgressJSListener listener) {
        // Resolved before enqueueing so the worker thread needs only the path string.
        String cache = getCacheDir(context);
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFail(String.valueOf(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // A non-2xx status fails before any folder or file is created.
                    if (!response.isSuccessful()) {
                        listener.onFail("HTTP " + response.code());
                        return;
                    }
                    String name = fileName(response.header("Content-Disposition"), Uri.parse(url).getLastPathSegment());
                    File dir = new File(cache, "download");
                    dir.mkdirs();
                    // The millisecond prefix keeps two downloads of the same name apart unless
                    // they start in the same millisecond.
                    File file = new File(dir, System.currentTimeMillis() + "_" + name);
                    // contentLength is -1 when the server gives no length; shown starts at -1 so
                    // the first percent, even 0, is always reported.
                    long total = body.contentLength(), done = 0, shown = -1;
                    byte[] buf = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                            done += n;
                            // Integer percent: with total 20000, after 8192 bytes it is
                            // 8192*100/20000 = 40. With an unknown length it stays 0 throughout.
                            long percent = total > 0 ? done * 100 / total : 0;
                            // Reports only when the percent changes, so at most one call per
                            // percent step rather than one per buffer.
                            if (percent != shown) {
                                shown = percent;
                                listener.onProgress(percent);
                            }
                        }
                    }
                    // Sends a closing 100 when the length was unknown; a download that already
                    // reported 100 is not reported twice.
                    if (shown != 100) listener.onProgress(100);
                    listener.onFinish(file.getAbsolutePath());
                } catch (IOException e) {
                    listener.onFail(String.valueOf(e));
                }
            }
        });
    }

    /**
     * Takes everything after "filename=" with quotes removed, e.g. attachment; filename="r.pdf"
     * gives r.pdf; with no such header the url's last path segment, then "file", is used.
     */
    private static String fileName(String disposition, String fallback) {
        if (disposition != null && disposition.contains("filename=")) {
            return disposition.substring(disposition.indexOf("filename=") + 9).replace("\"", "").trim();
        }
        return fallback != null ? fallback : "file";
    }

    /**
     * Posts the file to uploadUrl, urlParameters (a JSON object, or "") added as query parameters.
     * The server answers {"status":1,"data":{"url":path}}; that path is the result.
     */
    public static void upload(String uploadUrl, String filePath, String urlParameters, ProgressJSListener listener) {
        File file = new File(filePath);
        // HttpUrl.get throws for a malformed url; that happens outside the try, so it reaches the
        // caller rather than the listener.
        HttpUrl.Builder url = HttpUrl.get(uploadUrl).newBuilder();
        try {
            if (urlParameters != null && !urlParameters.isEmpty()) {
                JSONObject json = new JSONObject(urlParameters);
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // getString turns a number or boolean value into its text form; each key
                    // becomes one query parameter.
                    url.addQueryParameter(key, json.getString(key));
                }
            }
        } catch (Exception e) {
            // No request is sent when the parameters can't be parsed.
            listener.onFail(String.valueOf(e));
            return;
        }
        // Streams the file itself so progress can be counted as bytes are written into the
        // request.
        RequestBody fileBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.get("application/octet-stream");
            }

            @Override
            public long contentLength() {
                // A known length lets the multipart body give the request a fixed size.
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // Unlike download, every chunk is reported, repeats included; 20000 bytes gives
                // 40, 81, then 100.
                long total = file.length(), done = 0;
                try (Source source = Okio.source(file)) {
                    for (long n; (n = source.read(sink.getBuffer(), 8192)) != -1; ) {
                        // Flushing each chunk makes the count follow bytes handed on to the
                        // connection, not bytes sitting in the buffer.
                        sink.flush();
                        done += n;
                        listener.onProgress(total > 0 ? done * 100 / total : 100);
                    }
                }
            }
        };
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody).build();
        client.newCall(new Request.Builder().url(url.build()).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFail(String.valueOf(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody responseBody = response.body()) {
                    // The body's "status" decides success; a non-JSON body or a missing data.url
                    // is caught below and reported as the exception text, and a missing "msg"
                    // fails with an empty string.
                    JSONObject json = new JSONObject(responseBody.string());
                    if (json.optInt("status") == 1) {
                        listener.onFinish(json.getJSONObject("data").getString("url"));
                    } else {
                        listener.onFail(json.optString("msg"));
                    }
                } catch (Exception e) {
                    listener.onFail(String.valueOf(e));
                }
            }
        });
    }
}
