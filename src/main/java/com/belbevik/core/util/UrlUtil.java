package com.belbevik.core.util;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/** Splits a page address into base, query parameters and hash, and joins them back. */
public class UrlUtil {

    public static class UrlEntity {
        public String baseUrl;
        /** null when the address has no query; get() gives a value decoded */
        public Map<String, String> params;
        public String hash;
    }

    public static UrlEntity parse(String url) {
        UrlEntity entity = new UrlEntity();
        int sharp = url.indexOf('#');
        if (sharp >= 0) {
            entity.hash = url.substring(sharp + 1);
            url = url.substring(0, sharp);
        }
        int mark = url.indexOf('?');
        entity.baseUrl = mark >= 0 ? url.substring(0, mark) : url;
        if (mark >= 0) {
            // values are handed out decoded; the map keeps them as written, so buildUrl gives back the same address
            entity.params = new LinkedHashMap<String, String>() {
                @Override
                public String get(Object key) {
                    String value = super.get(key);
                    return value == null ? null : Uri.decode(value);
                }
            };
            for (String pair : url.substring(mark + 1).split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                entity.params.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
            }
        }
        return entity;
    }

    public static String buildUrl(String baseUrl, Map<String, String> params, String hash) {
        StringBuilder url = new StringBuilder(baseUrl);
        if (params != null && !params.isEmpty()) {
            char sep = '?';
            for (Map.Entry<String, String> e : params.entrySet()) {
                url.append(sep).append(e.getKey()).append('=').append(e.getValue());
                sep = '&';
            }
        }
        if (hash != null) {
            url.append('#').append(hash);
        }
        return url.toString();
    }
}
