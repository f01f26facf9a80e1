package com.mob.pushsdk;

import android.content.Intent;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for MobPush's MobPushUtils (not served): the push data an opening intent carries. */
public class MobPushUtils {

    /** The intent's extras as one JSON object in an array; empty when it has none. */
    public static JSONArray parseMainPluginPushIntent(Intent intent) {
        JSONArray array = new JSONArray();
        Bundle extras = intent.getExtras();
        if (extras == null || extras.isEmpty()) {
            return array;
        }
        JSONObject object = new JSONObject();
        for (String key : extras.keySet()) {
            try {
                object.put(key, extras.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array.put(object);
    }
}
