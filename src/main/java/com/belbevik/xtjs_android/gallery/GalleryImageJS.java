package com.belbevik.xtjs_android.gallery;

/** One image of the gallery screen. */
public class GalleryImageJS {
    private final String url;

    public GalleryImageJS(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
