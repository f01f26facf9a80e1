package com.sdxc.analytics;

import android.content.Context;

/** Stand-in for the DZ analytics SDK (private, not served): an analytics service, not rebuilt. */
public class DZAnalytics {
    public static void init(Context context, DZAnalyticsConfig config) {
    }
}
