/*
 * Formats a second count as zero-padded hours:minutes:seconds; hours run past 24, so 90000 gives
 * "25:00:00".
 */
package com.belbevik.core.util;

import java.util.Locale;

public class TimeUtil {

    /** Seconds as HH:mm:ss, e.g. 3725 is "01:02:05". */
    public static String formatTime(int seconds) {
        return String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
