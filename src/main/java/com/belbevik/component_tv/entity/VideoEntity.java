package com.belbevik.component_tv.entity;

/** A show (on-demand column) of a channel. */
public class VideoEntity {
    private String id;
    private String title;
    private String thumb;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }
}
