/*
 * Reads single values from JSON text with org.json and writes objects with one shared Gson. When a
 * read fails, the caller gets the given default or null.
 */
package com.belbevik.core.util;

import com.google.gson.Gson;

import org.json.JSONObject;

/** JSON helpers; the lenient reads give the default for a missing or malformed value. */
public class JSONUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /** An int at a dotted path, e.g. "score.score". */
    public static int filterInt(String json, String path, int def) {
        try {
            JSONObject obj = new JSONObject(json);
            String[] keys = path.split("\\.");
            // Every key but the last steps into a nested object, and a missing or non-object step
            // throws, which returns def. For {"score":{"score":7}} and the path "score.score", the
            // result is 7.
            for (int i = 0; i < keys.length - 1; i++) {
                obj = obj.getJSONObject(keys[i]);
            }
            return obj.optInt(keys[keys.length - 1], def);
        } catch (Exception e) {
            return def;
        }
    }

    public static String filterString(String json, String key) {
        try {
            JSONObject obj = new JSONObject(json);
            return obj.has(key) ? obj.getString(key) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONObject filterObject(JSONObject json, String key) {
        // Null when the key is absent or its value is not an object.
        return json.optJSONObject(key);
    }
}
