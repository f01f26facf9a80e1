package com.belbevik.news.compent.newsdetails;

/** A news article as the detail endpoint answers it. */
public class NewsDetail {
    private String id;
    private String title;
    private String content;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
