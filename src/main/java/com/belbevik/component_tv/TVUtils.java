package com.belbevik.component_tv;

public class TVUtils {

    private static final String[] WEEKDAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /** The weekday name of a Calendar.DAY_OF_WEEK value (1 Sunday ... 7 Saturday). */
    public static String getWeekdayAll(int dayOfWeek) {
        return WEEKDAYS[(dayOfWeek - 1) % 7];
    }
}
