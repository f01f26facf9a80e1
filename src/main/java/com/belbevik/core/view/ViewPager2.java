/*
 * Frame layout that creates an androidx ViewPager2 filling it and forwards the adapter, current
 * page and page callbacks to it, so layouts can use this class as the pager.
 */
package com.belbevik.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.belbevik.core.view.adapter.FragmentStateAdapter;

/** The app's pager view: androidx's ViewPager2 (a final class) held in a frame. */
public class ViewPager2 extends FrameLayout {

    private final androidx.viewpager2.widget.ViewPager2 pager;

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new androidx.viewpager2.widget.ViewPager2(context);
        // Minus one is MATCH_PARENT for both width and height.
        addView(pager, new LayoutParams(-1, -1));
    }

    /**
     * Accepts only the app's own FragmentStateAdapter subclass.
     */
    public void setAdapter(FragmentStateAdapter adapter) {
        pager.setAdapter(adapter);
    }

    public void setCurrentItem(int item) {
        pager.setCurrentItem(item);
    }

    public void registerOnPageChangeCallback(androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback callback) {
        pager.registerOnPageChangeCallback(callback);
    }
}
