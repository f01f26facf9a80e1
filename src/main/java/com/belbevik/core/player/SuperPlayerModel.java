package com.belbevik.core.player;

/** What the player plays: address, title, live or not, auto-play, and its adverts. */
public class SuperPlayerModel {
    public String url;
    public String title;
    public boolean isLive;
    public boolean isAutoPlay = true;
    public boolean isVRVideo;
    public boolean isNeedDanmark;
    public boolean isNeedGift;
    public boolean isShop;
    public int mShopID;
    public PlayerADModel adModel;

    /** A pre-roll advert (shown for duration seconds before the program) and a pause advert. */
    public static class PlayerADModel {
        public String adID;
        public String url;
        public String type;
        public String link;
        public int duration;
        public int closableDuration;
        public String adPauseID;
        public String adPauseUrl;
        public String adPauseJump;
        public String adPauseJumpType;
    }
}
