package com.belbevik.component_volunteer.home.bean;

/** A banner page: its image and where a tap leads (opentype + param, as AtyIntent.jumpTo reads them). */
public class BannerBean {
    private String image;
    private String opentype;
    private String param;
    private String title;

    public BannerBean(String image, String opentype, String param) {
        this.image = image;
        this.opentype = opentype;
        this.param = param;
    }

    public String getImage() {
        return image;
    }

    public String getOpentype() {
        return opentype;
    }

    public String getParam() {
        return param;
    }
}
