/*
 * Extends the colour-changing tab title with a size change. On selection it runs the parent's
 * handling first and then scales the view to 1.2 times in both directions. On deselection it
 * restores scale 1 after the parent's handling.
 */
package com.belbevik.core.indicator;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/** A tab title that grows a little when selected. */
public class ScalePagerTitleView extends ColorTransitionPagerTitleView {

    private static final float SELECTED_SCALE = 1.2f;

    public ScalePagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setScaleX(SELECTED_SCALE);
        setScaleY(SELECTED_SCALE);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setScaleX(1f);
        setScaleY(1f);
    }
}
