/*
 * Glide transformation that blurs by shrinking the source by the sampling factor and then
 * replacing each pixel of the small copy with the mean of a square around it. The shrink softens
 * the image and also cuts the averaging work.
 */
package com.belbevik.core.util;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Blurs an image: scales it down by sampling, then box-blurs it with the given radius. */
public class BlurTransformation extends BitmapTransformation {

    private final int radius;
    private final int sampling;

    public BlurTransformation(Context context, int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        // Dimensions are divided by sampling and kept at least 1, so 1080×720 with sampling 4
        // gives 270×180.
        int w = Math.max(1, source.getWidth() / sampling);
        int h = Math.max(1, source.getHeight() / sampling);
        // copy gives a mutable ARGB_8888 bitmap, which the setPixels call at the end needs.
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] px = new int[w * h];
        small.getPixels(px, 0, w, 0, 0, w, h);
        // The radius shrinks with the image: radius 25 with sampling 4 gives r = 6, a 13×13
        // window.
        int r = Math.max(1, radius / sampling);
        int[] out = new int[px.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, rr = 0, g = 0, b = 0, n = 0;
                for (int dy = -r; dy <= r; dy++) {
                    // Rows here, and columns below, that fall outside the image are clamped to the
                    // edge, so every window counts (2r+1)² samples and the borders don't darken.
                    int yy = Math.min(h - 1, Math.max(0, y + dy));
                    for (int dx = -r; dx <= r; dx++) {
                        int c = px[yy * w + Math.min(w - 1, Math.max(0, x + dx))];
                        a += c >>> 24; rr += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF; n++;
                    }
                }
                out[y * w + x] = (a / n) << 24 | (rr / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        small.setPixels(out, 0, w, 0, 0, w, h);
        return small;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Radius and sampling both go into the key, so blurs with different settings are cached
        // apart.
        messageDigest.update(("BlurTransformation" + radius + sampling).getBytes(StandardCharsets.UTF_8));
    }
}
