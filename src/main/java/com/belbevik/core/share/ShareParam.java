/*
 * A plain mutable holder for one share: its title, two links, image, body text, and the article id
 * and type it belongs to. No field is checked or derived from another, so each one stays null
 * until its setter runs and is read back unchanged.
 */
package com.belbevik.core.share;

/** What is shared: the page's link, title, text and image, and the item it belongs to. */
public class ShareParam {

    /**
     * titleUrl and url are kept apart, and nothing here fills one from the other, so a caller that
     * needs both must set both.
     */
    private String title;
    private String titleUrl;
    private String url;
    private String image;
    private String content;
    private String articleId;
    private String type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
