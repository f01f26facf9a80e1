/*
 * Picks the newest last-known fix across the enabled providers, copies it into the object given at
 * construction and tells the optional listener whether one was found. No new fix is requested;
 * only fixes the system already holds are read. The listener is called synchronously before
 * getLocation returns the same object.
 */
package com.belbevik.xtjs_android.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device's position from Android's location service (its last known fix of any provider),
 * put into the given object: latitude, longitude, accuracy, altitude, speed.
 */
public class JsLoactionUtils {

    /**
     * Its returned object is ignored by getLocation.
     */
    public interface OnLocationMsgListener {
        JSONObject onLocationMsgListener(boolean success);
    }

    private final Context context;
    private final JSONObject out;
    private OnLocationMsgListener listener;

    public JsLoactionUtils(Context context, JSONObject out) {
        this.context = context;
        this.out = out;
    }

    public void setOnLocationMsgListener(OnLocationMsgListener listener) {
        this.listener = listener;
    }

    /** Fills the object and tells the listener whether a position was found. */
    @SuppressLint("MissingPermission")
    public JSONObject getLocation() {
        // Callers must hold a location permission: without it getLastKnownLocation throws
        // SecurityException, which this method does not catch.
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (manager != null) {
            // Only enabled providers are asked; with none enabled, or none holding a fix, nothing
            // is found.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                // The newest fix wins regardless of accuracy: a 2-second-old network fix beats a
                // 10-second-old GPS one.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        }
        boolean found = best != null;
        if (found) {
            try {
                out.put("latitude", best.getLatitude());
                out.put("longitude", best.getLongitude());
                out.put("accuracy", best.getAccuracy());
                out.put("altitude", best.getAltitude());
                out.put("speed", best.getSpeed());
            } catch (JSONException e) {
                // A failed put counts as not found, though keys put before it stay in out.
                found = false;
            }
        }
        if (listener != null) listener.onLocationMsgListener(found);
        return out;
    }
}
