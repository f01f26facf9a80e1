/*
 * Image view that draws a count badge over its top right corner after the image itself; each
 * setter stores its value and invalidates so the badge is redrawn.
 */
package com.belbevik.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An icon with a count at its top right: on a coloured circle when a circle colour is set. */
public class NumImageView extends AppCompatImageView {

    private int num;
    private int numColor = Color.GRAY;
    private int circleColor = Color.TRANSPARENT;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumImageView(Context context) {
        super(context);
    }

    public NumImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
        // Also exposes the count to accessibility services as the view's description.
        setContentDescription(String.valueOf(num));
        invalidate();
    }

    public void setNumColor(int numColor) {
        this.numColor = numColor;
        invalidate();
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Zero or negative counts draw no badge.
        if (num <= 0) {
            return;
        }
        String text = num > 999 ? "999+" : String.valueOf(num);
        float size = getHeight() / 3f;
        paint.setTextSize(size);
        // Sizes follow the view height: at 90 px the text is 30 px, centred so that it ends 15 px
        // from the right edge, with its baseline at 30 and the circle centre at 20 with a radius
        // of at least 21.
        float x = getWidth() - paint.measureText(text) / 2 - size / 2, y = size;
        // The default colour is transparent, so no circle shows until one is set.
        paint.setColor(circleColor);
        canvas.drawCircle(x, y - size / 3, Math.max(size * 0.7f, paint.measureText(text) / 2 + 2), paint);
        paint.setColor(numColor);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, x, y, paint);
    }
}
