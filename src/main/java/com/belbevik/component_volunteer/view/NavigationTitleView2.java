/*
 * Styles one pager tab title with size-16 text, black when selected and gray_99 otherwise. Bold
 * type is switched on and off as the tab gains and loses selection.
 */
package com.belbevik.component_volunteer.view;

import android.content.Context;
import android.graphics.Typeface;

import com.belbevik.component_volunteer.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/** A tab title of the home pager: bold and dark when selected, grey otherwise. */
public class NavigationTitleView2 extends SimplePagerTitleView {

    public NavigationTitleView2(Context context) {
        super(context);
        setTextSize(16);
        setSelectedColor(context.getResources().getColor(R.color.black));
        setNormalColor(context.getResources().getColor(R.color.gray_99));
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // super runs first so the base class applies the selected colour, and the typeface change
        // then goes on top of it.
        super.onSelected(index, totalCount);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTypeface(Typeface.DEFAULT);
    }
}
