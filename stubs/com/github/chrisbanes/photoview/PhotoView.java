package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for PhotoView (com.github.chrisbanes:PhotoView, not served): the zoomable image view
 * that PictureSelector ships a copy of, used under the name the code imports.
 */
public class PhotoView extends com.luck.picture.lib.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
