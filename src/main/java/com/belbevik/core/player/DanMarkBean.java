package com.belbevik.core.player;

/** One barrage line of a live room; a "gift" line also carries the gift sent. */
public class DanMarkBean {

    private String type;
    private String name;
    private String message;
    private GiftBean gift;

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public GiftBean getGift() {
        return gift;
    }

    /** The gift: who sent it, its name and how many. */
    public static class GiftBean {
        private String nickname;
        private String name;
        private int num;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
        }
    }
}
