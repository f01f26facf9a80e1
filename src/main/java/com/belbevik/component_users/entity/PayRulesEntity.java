package com.belbevik.component_users.entity;

/** Cash-out rules (MMKV "rule"): amounts in fen, the allowed period in epoch seconds. */
public class PayRulesEntity {
    private float least;
    private float max;
    private long start_time;
    private long end_time;

    public float getLeast() {
        return least;
    }

    public float getMax() {
        return max;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }
}
