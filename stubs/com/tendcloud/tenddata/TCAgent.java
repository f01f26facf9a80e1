package com.tendcloud.tenddata;

import android.content.Context;

/** Stand-in for TalkingData's page statistics (not served): an analytics service, not rebuilt. */
public class TCAgent {
    public static void onPageStart(Context context, String page) {
    }

    public static void onPageEnd(Context context, String page) {
    }
}
