/*
 * Adds at most one small view at the bottom end of an activity's content area and removes it
 * again. The view is found by its class tag, so showCus and close also work across separate
 * instances made for the same activity.
 */
package com.belbevik.core.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The small floating window over a screen, marked with its kind ("volunteer", "radio", "tv"). */
public class FloatWindowView {

    private final Activity activity;

    private FloatWindowView(Activity activity) {
        this.activity = activity;
    }

    public static FloatWindowView newInstance(Activity activity) {
        return new FloatWindowView(activity);
    }

    public void showCus(String tag) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // A screen without a content view, or already holding the window, gets nothing new.
        if (content == null || content.findViewWithTag(FloatWindowView.class) != null) {
            return;
        }
        TextView window = new TextView(activity);
        window.setTag(FloatWindowView.class);
        // The kind string is kept as the view's content description.
        window.setContentDescription(tag);
        content.addView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
    }

    public void close() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && content.findViewWithTag(FloatWindowView.class) != null) {
            content.removeView(content.findViewWithTag(FloatWindowView.class));
        }
    }
}
