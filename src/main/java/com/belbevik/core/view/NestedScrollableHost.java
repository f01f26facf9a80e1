package com.belbevik.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/** Wraps a horizontal list inside a ViewPager2: the list keeps horizontal drags it can scroll. */
public class NestedScrollableHost extends FrameLayout {

    public NestedScrollableHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN && getChildCount() > 0) {
            getParent().requestDisallowInterceptTouchEvent(getChildAt(0).canScrollHorizontally(1)
                    || getChildAt(0).canScrollHorizontally(-1));
        }
        return super.onInterceptTouchEvent(e);
    }
}
