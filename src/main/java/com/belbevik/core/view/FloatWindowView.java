package com.belbevik.core.view;

import android.app.Activity;

import com.lzf.easyfloat.EasyFloat;

/** The float window of a page (tags "radio", "tv", "volunteer"), shown through EasyFloat. */
public class FloatWindowView {

    private static String shown;

    public static FloatWindowView newInstance(Activity activity) {
        return new FloatWindowView();
    }

    public void showCus(String tag) {
        close();
        shown = tag;
        EasyFloat.show(tag);
    }

    public void close() {
        if (shown != null) EasyFloat.dismiss(shown);
        shown = null;
    }
}
