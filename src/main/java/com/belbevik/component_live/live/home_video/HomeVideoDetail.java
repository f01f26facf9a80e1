/*
 * Serializable model of one short video from the home slider, with its share info and media urls
 * held in nested serializable classes. The fields hold the backend's values. Only islike and
 * isfavorite have setters, so those two are the only fields the app can change after loading. The
 * counts and flags are ints, while allowLike and allowComment are kept as strings.
 */
package com.belbevik.component_live.live.home_video;

import java.io.Serializable;
import java.util.List;

/** One short video of the home slider. allowLike/allowComment "0" hide those buttons. */
public class HomeVideoDetail implements Serializable {

    private String id;
    private String title;
    private String type;
    private String allowLike;
    private String allowComment;
    private int likenum;
    private int islike;
    private int isfavorite;
    private ShareBean share;
    private List<MediaBean> media;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getAllowLike() {
        return allowLike;
    }

    public String getAllowComment() {
        return allowComment;
    }

    public int getLikenum() {
        return likenum;
    }

    public int getIslike() {
        return islike;
    }

    public void setIslike(int islike) {
        this.islike = islike;
    }

    public int getIsfavorite() {
        return isfavorite;
    }

    public void setIsfavorite(int isfavorite) {
        this.isfavorite = isfavorite;
    }

    public ShareBean getShare() {
        return share;
    }

    public List<MediaBean> getMedia() {
        return media;
    }

    /**
     * Share payload: a title, a link url, an image and a description text.
     */
    public static class ShareBean implements Serializable {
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

    /**
     * One media item of the video; only its url is kept.
     */
    public static class MediaBean implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
