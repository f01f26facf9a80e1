package com.belbevik.core.common.adapter.widgets.banner;

/** One banner page: its image and title, and where a tap leads (opentype, param). */
public class WidgetBannerBean {

    private String title;
    private String image;
    private String opentype;
    private String param;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
