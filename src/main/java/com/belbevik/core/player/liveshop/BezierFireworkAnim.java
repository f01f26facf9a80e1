/*
 * Throws six sparks from a source view on each startAnim call, adding each as a small dot on the
 * activity's content layout. Each spark runs its own one-second animator along a quadratic Bezier
 * curve from a start point through a random control point to a random end point, fading as it goes
 * and removing itself at the end.
 */
package com.belbevik.core.player.liveshop;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Random;

/** Sparks that fly up from a view along quadratic Bezier curves over the activity's content. */
public class BezierFireworkAnim {

    private final Activity activity;
    private final Random random = new Random();

    private BezierFireworkAnim(Activity activity) {
        this.activity = activity;
    }

    public static BezierFireworkAnim newInstance(Activity activity) {
        return new BezierFireworkAnim(activity);
    }

    public void startAnim(View from) {
        ViewGroup root = activity.findViewById(android.R.id.content);
        int[] at = new int[2];
        int[] rootAt = new int[2];
        from.getLocationInWindow(at);
        root.getLocationInWindow(rootAt);
        // The start is the top centre of the source view in the content view's coordinates; both
        // window positions are read and one is subtracted from the other.
        float x0 = at[0] - rootAt[0] + from.getWidth() / 2f;
        float y0 = at[1] - rootAt[1];
        for (int i = 0; i < 6; i++) {
            View spark = new View(activity);
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.rgb(255, 80 + random.nextInt(150), 60));
            spark.setBackground(dot);
            root.addView(spark, new FrameLayout.LayoutParams(16, 16));
            float cx = x0 + random.nextInt(300) - 150, cy = y0 - 200;
            // The control point sits 200 px above the start and up to 150 px to either side; the
            // end sits 300 to 499 px above and up to 200 px to either side.
            float x1 = x0 + random.nextInt(400) - 200, y1 = y0 - 300 - random.nextInt(200);
            ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f).setDuration(1000);
            anim.addUpdateListener(a -> {
                float t = (float) a.getAnimatedValue(), u = 1 - t;
                // B(t) = u²·P0 + 2ut·P1 + t²·P2; at t = 0.5 that is a quarter of the start, half
                // the control point and a quarter of the end.
                spark.setX(u * u * x0 + 2 * u * t * cx + t * t * x1);
                spark.setY(u * u * y0 + 2 * u * t * cy + t * t * y1);
                spark.setAlpha(u);
                if (t >= 1f) root.removeView(spark);
            });
            anim.start();
        }
    }
}
