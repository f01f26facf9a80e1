/*
 * Holds one of the user's coupon tickets: its own id and the Coupon it belongs to, whose title,
 * start and end dates and category id describe it. Both classes are Serializable, so a ticket can
 * be put into an Intent or a Bundle.
 */
package com.belbevik.component_users.entity;

import java.io.Serializable;

/** One of the user's coupons. */
public class CardTicketEntity implements Serializable {
    private String id;
    private Coupon coupon;

    public String getId() {
        return id;
    }

    public Coupon getCoupon() {
        return coupon;
    }

    /** The coupon kind the ticket is of. */
    public static class Coupon implements Serializable {
        private String title;
        private String startdate;
        private String enddate;
        private String cateid;

        public String getTitle() {
            return title;
        }

        public String getStartdate() {
            return startdate;
        }

        public String getEnddate() {
            return enddate;
        }

        public String getCateid() {
            return cateid;
        }
    }
}
