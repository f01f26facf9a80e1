package com.belbevik.core.player.liveshop;

/** A good sold in a live room, and where a tap on it leads (an AtyIntent type and param). */
public class ShoppingBean {

    private String name;
    private String price;
    private String pic;
    private String opentype;
    private String param;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getPic() {
        return pic;
    }

    public String getOpentype() {
        return opentype;
    }

    public String getParam() {
        return param;
    }
}
