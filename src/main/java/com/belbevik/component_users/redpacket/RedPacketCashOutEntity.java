package com.belbevik.component_users.redpacket;

/** One cash-out: amount in fen, the account paid to, time in epoch seconds. */
public class RedPacketCashOutEntity {
    private float money;
    private String account;
    private long time;

    public float getMoney() {
        return money;
    }

    public String getAccount() {
        return account;
    }

    public long getTime() {
        return time;
    }
}
