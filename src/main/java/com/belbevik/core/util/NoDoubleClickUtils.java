package com.belbevik.core.util;

import android.os.SystemClock;

public class NoDoubleClickUtils {

    private static final long MIN_DELAY = 500;
    private static long last = -MIN_DELAY;

    /** True when called again within half a second of the last accepted call. */
    public static synchronized boolean isDoubleClick() {
        long now = SystemClock.uptimeMillis();
        if (now - last < MIN_DELAY) return true;
        last = now;
        return false;
    }
}
