package com.belbevik.core.util;

import com.google.gson.Gson;

/** JSON helpers. */
public class JSONUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
