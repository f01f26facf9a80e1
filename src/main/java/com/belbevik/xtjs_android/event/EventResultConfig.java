package com.belbevik.xtjs_android.event;

/** The page listeners that an emitted event reaches: one registered with on, one with once. */
public class EventResultConfig {
    public static EventResultListener eventResultListener;
    public static EventOnceResultListener eventOnceResultListener;
}
