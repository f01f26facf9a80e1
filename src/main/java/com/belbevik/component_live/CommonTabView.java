/*
 * A centred 16sp text tab that switches between the normal colour in regular weight and the
 * selected colour in bold as the navigator calls onSelected and onDeselected.
 */
package com.belbevik.component_live;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/** A tab title of the live page: the selected colour and bold when selected. */
public class CommonTabView extends AppCompatTextView implements IPagerTitleView {

    /**
     * Both colours stay 0 (transparent) until set; setNormalColor applies at once,
     * setSelectedColor only on the next onSelected.
     */
    private int normalColor;
    private int selectedColor;

    public CommonTabView(Context context, String title) {
        super(context);
        setText(title);
        setGravity(Gravity.CENTER);
        setTextSize(16);
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        setTextColor(normalColor);
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
        setTypeface(Typeface.DEFAULT);
    }
}
