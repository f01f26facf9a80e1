/*
 * Receives an emitted event's parameters as a JSON object, once-registered listener.
 */
package com.belbevik.xtjs_android.event;

import org.json.JSONObject;

public interface EventOnceResultListener {
    void onResult(JSONObject params);
}
