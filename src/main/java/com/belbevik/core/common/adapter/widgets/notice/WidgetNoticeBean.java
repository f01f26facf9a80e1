package com.belbevik.core.common.adapter.widgets.notice;

/** One notice: its title and where a tap leads (opentype, param). */
public class WidgetNoticeBean {

    private String title;
    private String opentype;
    private String param;

    public String getTitle() {
        return title;
    }
}
