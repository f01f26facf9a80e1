package com.belbevik.core.common.adapter.widgets.news;

import java.util.List;

/** A news item of the list: its titles, labels (tips), and where a tap leads (opentype, param). */
public class NewsBean {

    private String title;
    private String short_title;
    private Tips tips;
    private String opentype;
    private String param;

    public String getTitle() {
        return title;
    }

    public String getShort_title() {
        return short_title;
    }

    public Tips getTips() {
        return tips;
    }

    public static class Tips {
        private List<TipItem> items;

        public List<TipItem> getItems() {
            return items;
        }
    }

    public static class TipItem {
        private String text;

        public String getText() {
            return text;
        }
    }
}
