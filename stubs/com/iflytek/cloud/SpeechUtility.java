package com.iflytek.cloud;

import android.content.Context;

/** Stand-in for iFlytek's SpeechUtility (iFlytek MSC is not served): holds the app's set-up. */
public class SpeechUtility {

    private static SpeechUtility sUtility;
    private final Context context;

    private SpeechUtility(Context context) {
        this.context = context;
    }

    public static SpeechUtility createUtility(Context context, String params) {
        sUtility = new SpeechUtility(context.getApplicationContext());
        return sUtility;
    }
}
