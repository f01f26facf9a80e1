/*
 * An in-memory OkHttp cookie jar. Each response's cookies go into a per-host list, and each
 * request gets the stored cookies for its host that have not expired and match its URL. Nothing is
 * written to disk, so cookies last only as long as the process; removeAllCookie empties the store.
 */
package com.belbevik.core.net.cookie;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/** Keeps the backend's cookies for the app's lifetime; signing out clears them. */
public class CookieJarImpl implements CookieJar {

    /** The cookies by host. */
    public static class CookieStore {
        /**
         * Keyed by url.host() exactly, so a cookie stored under one host is looked up only for
         * requests to that same host. The methods are synchronized because requests on different
         * threads share this map.
         */
        private final Map<String, List<Cookie>> cookies = new HashMap<>();

        synchronized void add(HttpUrl url, List<Cookie> received) {
            List<Cookie> list = cookies.computeIfAbsent(url.host(), h -> new ArrayList<>());
            for (Cookie cookie : received) {
                // A received cookie replaces any stored cookie with the same name, whatever its
                // path. For example, stored [sid, lang] plus received [sid] gives [lang, sid].
                for (Iterator<Cookie> it = list.iterator(); it.hasNext(); ) {
                    if (it.next().name().equals(cookie.name())) {
                        it.remove();
                    }
                }
                list.add(cookie);
            }
        }

        synchronized List<Cookie> get(HttpUrl url) {
            List<Cookie> result = new ArrayList<>();
            List<Cookie> list = cookies.get(url.host());
            if (list != null) {
                long now = System.currentTimeMillis();
                for (Cookie cookie : list) {
                    // Expired cookies are skipped here but stay in the list until a cookie with
                    // the same name replaces them or the store is cleared.
                    if (cookie.expiresAt() > now && cookie.matches(url)) {
                        result.add(cookie);
                    }
                }
            }
            return result;
        }

        public synchronized void removeAllCookie() {
            cookies.clear();
        }
    }

    private final CookieStore cookieStore = new CookieStore();

    public CookieStore getCookieStore() {
        return cookieStore;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieStore.add(url, cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return cookieStore.get(url);
    }
}
