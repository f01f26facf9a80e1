/*
 * Holds one news item as strings. NewsAdapter reads title, time, image and url, but not id.
 */
package com.belbevik.component_volunteer.home.bean;

/** A volunteer news item; url is its page. */
public class VolunNewsBean {
    private String id;
    private String title;
    private String image;
    private String time;
    private String url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }
}
