/*
 * One program or station, parsed from server JSON by field name. It also has two transient fields,
 * playing and playerState, which the UI sets during playback; transient keeps Gson from reading or
 * writing them, so they start as false and null after parsing. Besides the basic ids and texts,
 * islike, likenum, department and channel have setters, so these can be changed after parsing. The
 * nested MediaEntity and ShareEntity hold media URLs with durations and share texts.
 */
package com.belbevik.core.entity;

import com.belbevik.core.player.SuperPlayerDef;

import java.util.List;

/** One playable program (or live station) of the audio service and the TV/radio lists. */
public class BroadcastListEntity {
    private String id;
    private String title;
    private String fileurl;
    private String thumbnail;
    private String desc;
    private String type;
    private String cateid;
    private String date;
    private String create_at;
    private String opentype;
    private String commentnum;
    /**
     * An int rather than a boolean, with a setter, so a like can be updated on the parsed object.
     */
    private int islike;
    private int likenum;
    /**
     * An int flag with no setter, so it keeps the parsed value.
     */
    private int isfavorite;
    /**
     * Null when the JSON has no media field; Gson does not supply an empty list.
     */
    private List<MediaEntity> media;
    /**
     * Resolves to the nested ShareEntity below, not the share-dialog ShareEntity of this package,
     * because a member type shadows a type of the same package.
     */
    private ShareEntity share;
    private TVAccountEntity department;
    /**
     * Uses TVDetailEntity's nested Channel type, so one channel bean serves both classes.
     */
    private TVDetailEntity.Channel channel;
    /**
     * transient: it is never filled from JSON, so it is false until setPlaying is called.
     */
    private transient boolean playing;
    /**
     * transient as well, so it stays null until the UI sets a state.
     */
    private transient SuperPlayerDef.PlayerState playerState;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFileurl() {
        return fileurl;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getDesc() {
        return desc;
    }

    public String getType() {
        return type;
    }

    public String getCateid() {
        return cateid;
    }

    public String getDate() {
        return date;
    }

    public String getCreate_at() {
        return create_at;
    }

    public String getOpentype() {
        return opentype;
    }

    public String getCommentnum() {
        return commentnum;
    }

    public int getIslike() {
        return islike;
    }

    public void setIslike(int islike) {
        this.islike = islike;
    }

    public int getLikenum() {
        return likenum;
    }

    public void setLikenum(int likenum) {
        this.likenum = likenum;
    }

    public int getIsfavorite() {
        return isfavorite;
    }

    public List<MediaEntity> getMedia() {
        return media;
    }

    public ShareEntity getShare() {
        return share;
    }

    public TVAccountEntity getDepartment() {
        return department;
    }

    public void setDepartment(TVAccountEntity department) {
        this.department = department;
    }

    public TVDetailEntity.Channel getChannel() {
        return channel;
    }

    public void setChannel(TVDetailEntity.Channel channel) {
        this.channel = channel;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public SuperPlayerDef.PlayerState getPlayerState() {
        return playerState;
    }

    public void setPlayerState(SuperPlayerDef.PlayerState playerState) {
        this.playerState = playerState;
    }

    /**
     * One media file: url and duration are both strings, and duration is not parsed here.
     */
    public static class MediaEntity {
        private String url;
        private String duration;

        public String getUrl() {
            return url;
        }

        public String getDuration() {
            return duration;
        }
    }

    /**
     * Share texts for a program: title, url, image and desc, all strings.
     */
    public static class ShareEntity {
        private String title;
        private String url;
        private String image;
        private String desc;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getImage() {
            return image;
        }

        public String getDesc() {
            return desc;
        }
    }
}
