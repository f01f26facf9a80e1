/*
 * One comment's author nickname, text and creation time, all strings. It has only getters, so Gson
 * fills the fields from the comment JSON, as DiscussFragment does.
 */
package com.belbevik.core.common.adapter.widgets;

/** One comment of an item's discussion. */
public class CommentDetailBean {

    private String nickname;
    private String content;
    private String createtime;

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }
}
