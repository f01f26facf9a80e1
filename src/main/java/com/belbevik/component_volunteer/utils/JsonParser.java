package com.belbevik.component_volunteer.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Reads the text out of a dictation result: {"ws": [{"cw": [{"w": "word"}, ...]}, ...]}, first candidate of each word. */
public class JsonParser {

    public static String parseIatResult(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                text.append(candidates.getJSONObject(0).getString("w"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return text.toString();
    }
}
