package com.belbevik.core.share;

/** What a share carries. */
public class ShareParam {
    private String url;
    private String image;
    private String title;
    private String titleUrl;
    private String content;
    private String articleId;
    private String type;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
