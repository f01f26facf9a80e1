package com.belbevik.core.ws;

/** Payload of a "redpacket" message: the red packet a room hands out. */
public class WSMoneyBean {

    private String redpacketID;
    private String redpacketBody;
    private String redpacketLiveName;
    private String redpacketLiveIcon;

    public String getRedpacketID() {
        return redpacketID;
    }

    public String getRedpacketBody() {
        return redpacketBody;
    }

    public String getRedpacketLiveName() {
        return redpacketLiveName;
    }

    public String getRedpacketLiveIcon() {
        return redpacketLiveIcon;
    }
}
