/*
 * Glide transformation that first crops to the target size and then rounds the corners, so the
 * radius lands on the final edges.
 */
package com.belbevik.core.util;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Centre-crops and rounds the corners by the given dp. */
public class GlideRoundTransform extends BitmapTransformation {

    private final int radiusDp;

    public GlideRoundTransform(int radiusDp) {
        this.radiusDp = radiusDp;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // Converts dp to pixels with the system density, truncated: 4 dp at density 2.75 is 11 px.
        int radius = (int) (radiusDp * android.content.res.Resources.getSystem().getDisplayMetrics().density);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key carries radiusDp, so each radius is cached apart.
        messageDigest.update(("GlideRoundTransform" + radiusDp).getBytes(StandardCharsets.UTF_8));
    }
}
