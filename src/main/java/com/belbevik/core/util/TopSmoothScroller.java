package com.belbevik.core.util;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

/** Scrolls the target row to the top, at the given milliseconds per inch. */
public class TopSmoothScroller extends LinearSmoothScroller {

    private final float msPerInch;

    public TopSmoothScroller(Context context, float msPerInch) {
        super(context);
        this.msPerInch = msPerInch;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return msPerInch / displayMetrics.densityDpi;
    }
}
