package com.belbevik.core.util;

/** Tells a repeated tap (within 500 ms of the last one) from a new one. */
public class NoDoubleClickUtils {
    private static long lastClickTime;

    public static synchronized boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        boolean repeated = now - lastClickTime < 500;
        lastClickTime = now;
        return repeated;
    }
}
