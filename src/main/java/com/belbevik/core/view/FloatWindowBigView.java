/*
 * Adds a tagged, centred, full-width view over an activity's content that disappears when tapped,
 * alongside an MMKV flag recording whether it has been seen. isFirst and setFirst only read and
 * write that flag; showCus does not consult it, so callers check and set it themselves.
 */
package com.belbevik.core.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;

/** The large floating window, shown over a screen until the user has seen it once. */
public class FloatWindowBigView {

    private static final String FIRST = "float_big_first";
    private final Activity activity;

    private FloatWindowBigView(Activity activity) {
        this.activity = activity;
    }

    public static FloatWindowBigView newInstance(Activity activity) {
        return new FloatWindowBigView(activity);
    }

    public boolean isFirst() {
        // True until setFirst has stored a value.
        return MMKV.defaultMMKV().decodeBool(FIRST, true);
    }

    public void setFirst(boolean first) {
        MMKV.defaultMMKV().encode(FIRST, first);
    }

    /**
     * Unlike the small window there is no duplicate check, so each call stacks another view.
     */
    public void showCus(String tag) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        TextView window = new TextView(activity);
        window.setTag(FloatWindowBigView.class);
        window.setContentDescription(tag);
        window.setOnClickListener(v -> content.removeView(v));
        content.addView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
