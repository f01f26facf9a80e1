/*
 * Receives an emitted event's parameters as a JSON object, on-registered listener.
 */
package com.belbevik.xtjs_android.event;

import org.json.JSONObject;

public interface EventResultListener {
    void onResult(JSONObject params);
}
