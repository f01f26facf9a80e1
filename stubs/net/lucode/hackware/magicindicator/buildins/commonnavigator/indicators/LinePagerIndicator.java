package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.List;

/**
 * Stand-in for MagicIndicator's line indicator (not served): a rounded line at the bottom, under
 * the selected title (its text width in MODE_WRAP_CONTENT, else the title's width less xOffset).
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode = MODE_MATCH_EDGE;
    /**
     * Six raw pixels, where the library's default is 3 dp.
     */
    private float lineHeight = 6;
    private float roundRadius;
    private float xOffset;
    private List<View> titles;
    private int selected;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    /**
     * Only the first colour is used; the library blends between several colours as the pager
     * scrolls.
     */
    public void setColors(Integer... colors) {
        if (colors.length > 0) paint.setColor(colors[0]);
    }

    @Override
    public void onTitlesLaidOut(List<View> titles) {
        this.titles = titles;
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
        float left = title.getLeft() + xOffset;
        float right = title.getRight() - xOffset;
        if (mode == MODE_WRAP_CONTENT && title instanceof android.widget.TextView) {
            float text = ((android.widget.TextView) title).getPaint().measureText(String.valueOf(((android.widget.TextView) title).getText()));
            float center = (title.getLeft() + title.getRight()) / 2f;
            left = center - text / 2 - xOffset;
            right = center + text / 2 + xOffset;
        }
        canvas.drawRoundRect(new RectF(left, getHeight() - lineHeight, right, getHeight()), roundRadius, roundRadius, paint);
    }
}
