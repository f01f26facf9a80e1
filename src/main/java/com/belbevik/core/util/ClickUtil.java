package com.belbevik.core.util;

/** Hidden switch: five taps, each within a second of the one before, turn web debugging on. */
public class ClickUtil {
    private static int count;
    private static long last;

    public interface OnOpenListener {
        void open();
    }

    public static void OpenWebDebug(OnOpenListener listener) {
        long now = System.currentTimeMillis();
        count = now - last < 1000 ? count + 1 : 1;
        last = now;
        if (count >= 5) {
            count = 0;
            listener.open();
        }
    }
}
