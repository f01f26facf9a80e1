/*
 * Layout that animates like icons. addLikeImages supplies the drawable ids, and each addFavor call
 * adds one icon, animates it upward and removes it when done.
 */
package com.belbevik.component_live.view.livelikeview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Random;

/** Floating likes: each one rises from the bottom centre on a random sway and fades out. */
public class KsgLikeView extends FrameLayout {

    private final Random random = new Random();
    private Integer[] images = new Integer[0];

    public KsgLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addLikeImages(Integer[] images) {
        this.images = images;
    }

    /** One like that takes duration ms to rise. */
    public void addFavor(int duration) {
        // Without images there is nothing to draw, and Random.nextInt(0) would throw.
        if (images.length == 0) return;
        ImageView like = new ImageView(getContext());
        like.setImageResource(images[random.nextInt(images.length)]);
        int size = (int) (30 * getResources().getDisplayMetrics().density);
        addView(like, new LayoutParams(size, size));
        float x0 = (getWidth() - size) / 2f, y0 = getHeight() - size;
        // Horizontal offset in [-size, size-1]; with density 2, size is 60 px, so sway lies
        // between -60 and 59.
        float sway = random.nextInt(size * 2) - size;
        ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        anim.addUpdateListener(a -> {
            float t = (float) a.getAnimatedValue();
            // sin(t·π) is 0 at both ends and 1 at t = 0.5, so the icon swings out by sway and
            // comes back to the centre as it reaches the top.
            like.setX(x0 + sway * (float) Math.sin(t * Math.PI));
            like.setY(y0 * (1 - t));
            like.setAlpha(1 - t);
            if (t >= 1f) removeView(like);
        });
        anim.start();
    }
}
