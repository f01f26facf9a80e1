package com.belbevik.component_volunteer.home.bean;

import java.util.List;

/** The home banner configuration: the top banner and the class banner (ads). */
public class ConfigBean {
    private Banners banner;
    private Banners ads;

    public Banners getBanner() {
        return banner;
    }

    public Banners getAds() {
        return ads;
    }

    public static class Banners {
        private List<BannerBean> data;

        public List<BannerBean> getData() {
            return data;
        }
    }
}
