/*
 * A Room row of browse_record. Room maps each private field through its getter and setter, and the
 * database assigns uid on insert.
 */
package com.belbevik.core.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** One line of the browse history (programs, live rooms). */
@Entity(tableName = "browse_record")
public class BrowseRecordEntity {
    /**
     * With autoGenerate, a uid of 0 lets SQLite pick the next id. RecordDao.insert returns void,
     * so the new id is not handed back to the caller.
     */
    @PrimaryKey(autoGenerate = true)
    private long uid;
    private String articleId;
    private String type;
    private String opentype;
    private String title;
    /**
     * Stored as a string, while browse_time is a long. Neither is converted here.
     */
    private String publish_at_time;
    private long browse_time;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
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

    public String getOpentype() {
        return opentype;
    }

    public void setOpentype(String opentype) {
        this.opentype = opentype;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPublish_at_time() {
        return publish_at_time;
    }

    public void setPublish_at_time(String publish_at_time) {
        this.publish_at_time = publish_at_time;
    }

    public long getBrowse_time() {
        return browse_time;
    }

    public void setBrowse_time(long browse_time) {
        this.browse_time = browse_time;
    }
}
