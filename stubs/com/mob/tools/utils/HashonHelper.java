package com.mob.tools.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/** Stand-in for MobTools' JSON helper (not served), on Gson. */
public class HashonHelper {

    public static <T> HashMap<String, T> fromJson(String json) {
        HashMap<String, T> map = new Gson().fromJson(json, new TypeToken<HashMap<String, Object>>() {}.getType());
        return map == null ? new HashMap<>() : map;
    }
}
