package com.belbevik.core.util;

import android.os.SystemClock;

/** Tells a repeat tap (within half a second of the last one) from a fresh one. */
public class NoDoubleClickUtils {

    private static final long MIN_GAP = 500;
    private static long lastClick = -MIN_GAP;

    public static synchronized boolean isDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean repeat = now - lastClick < MIN_GAP;
        lastClick = now;
        return repeat;
    }
}
