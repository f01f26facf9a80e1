/*
 * Plain mutable holder for one date-strip cell. time is kept alongside the display strings, but
 * ProgranDateAdapter reads only weekday, day and timeState.
 */
package com.belbevik.component_tv.entity;

/** One day of the guide's date strip; timeState -1 past, 0 selected, 1 future. */
public class ProgranDateEntity {
    private long time;
    private String weekday;
    private String day;
    /**
     * ProgranDateAdapter colours any negative value like a past day and any positive value like a
     * future one.
     */
    private int timeState;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getWeekday() {
        return weekday;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getTimeState() {
        return timeState;
    }

    public void setTimeState(int timeState) {
        this.timeState = timeState;
    }
}
