package com.belbevik.component_live;

import java.util.Locale;

/** Time texts of the live pages. */
public class TimeUT {

    /** Time left before a live starts: "HH:mm:ss", with "N天 " in front when a day or more. */
    public static String getPreCountDownTime(long millisLeft) {
        long s = millisLeft / 1000;
        long days = s / 86400;
        String time = String.format(Locale.US, "%02d:%02d:%02d", s % 86400 / 3600, s % 3600 / 60, s % 60);
        return days > 0 ? days + "天 " + time : time;
    }
}
