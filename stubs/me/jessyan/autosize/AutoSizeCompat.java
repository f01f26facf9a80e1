package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Stand-in for AndroidAutoSize (not served): sets the density so that the screen's width (or
 * height) spans the given design size in dp.
 */
public class AutoSizeCompat {

    public static void autoConvertDensity(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int size = isBaseOnWidth ? AutoSizeConfig.getInstance().getScreenWidth() : AutoSizeConfig.getInstance().getScreenHeight();
        float density = size / sizeInDp;
        metrics.scaledDensity = density * (metrics.scaledDensity / metrics.density);
        metrics.density = density;
        metrics.densityDpi = (int) (density * 160);
    }
}
