package com.belbevik.core.util;

import android.graphics.Typeface;
import android.widget.TextView;

/** The app's typefaces: titles are bold. */
public class SDTypeFaces {

    public static void setTitleTypeface(TextView textView) {
        textView.setTypeface(Typeface.DEFAULT_BOLD);
    }
}
