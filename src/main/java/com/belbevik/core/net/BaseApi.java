package com.belbevik.core.net;

import android.os.Handler;
import android.os.Looper;

import com.belbevik.core.net.cookie.CookieJarImpl;

import java.util.concurrent.TimeUnit;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The HTTP client of every backend call: one OkHttp client with the app's cookies, and Retrofit
 * services on API_CORE whose answers arrive on the main thread.
 */
public class BaseApi {

    public static final CookieJar COOKIE_JAR = new CookieJarImpl();
    public static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .cookieJar(COOKIE_JAR)
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Retrofit retrofit;

    /** A Retrofit service on the current API_CORE. */
    public static synchronized <T> T create(Class<T> service) {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(ApiConstance.API_CORE)
                    .client(CLIENT)
                    .callbackExecutor(MAIN::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit.create(service);
    }
}
