package com.mob.tools.utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for MobTools' JSON helper (not served), on Gson: objects as HashMaps at every level, arrays as lists. */
public class HashonHelper {

    @SuppressWarnings("unchecked")
    public static <T> HashMap<String, T> fromJson(String json) {
        HashMap<String, T> map = (HashMap<String, T>) plain(new Gson().fromJson(json, Object.class));
        return map == null ? new HashMap<>() : map;
    }

    /** Gson's own maps (LinkedTreeMap) and lists, made HashMaps and ArrayLists all the way down. */
    private static Object plain(Object value) {
        if (value instanceof Map) {
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) map.put(String.valueOf(e.getKey()), plain(e.getValue()));
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) list.add(plain(item));
            return list;
        }
        return value;
    }
}
