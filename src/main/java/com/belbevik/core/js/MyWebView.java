package com.belbevik.core.js;

import android.content.Context;
import android.util.AttributeSet;

/** The home tab's web page view (the same component). */
public class MyWebView extends LoadingX5WebView {

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
