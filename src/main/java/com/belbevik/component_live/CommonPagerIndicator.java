/*
 * Draws a small rounded bar centred under the selected tab title: the navigator hands over title
 * views and the selected index, each change triggers a redraw, and onDraw reads the chosen title's
 * position.
 */
package com.belbevik.component_live;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.List;

/** A short bar under the selected tab title. */
public class CommonPagerIndicator extends View implements IPagerIndicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Null until onTitlesLaidOut runs; onDraw skips drawing until then.
     */
    private List<View> titles;
    private int selected;

    public CommonPagerIndicator(Context context) {
        super(context);
        paint.setColor(context.getResources().getColor(R.color.primary));
    }

    public void setColors(int... colors) {
        // Only the first colour is used.
        paint.setColor(colors[0]);
        invalidate();
    }

    @Override
    public void onTitlesLaidOut(List<View> titles) {
        this.titles = titles;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles == null || selected >= titles.size()) return;
        View title = titles.get(selected);
        // Example: a title at left 100 and width 60 gives centre 130, so the bar spans x 110 to
        // 150 and y h-8 to h-2, in raw pixels.
        float center = title.getLeft() + title.getWidth() / 2f;
        float h = getHeight();
        canvas.drawRoundRect(center - 20, h - 8, center + 20, h - 2, 3, 3, paint);
    }
}
