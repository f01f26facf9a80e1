/*
 * Holds one advert slot as parsed from the backend's list: its type and its adverts. Each advert
 * has an id, a media address, a form, two timing values and a link given as an open type plus a
 * parameter. There are no setters, so every value comes from parsing.
 */
package com.belbevik.core.bean;

import java.util.List;

/** The adverts of one ad slot (adsenseType: 3 pre-roll, 5 pause, 6 banner). */
public class AdvertBean {
    private int adsenseType;
    /**
     * Null when the backend leaves the list out.
     */
    private List<AdvertVoListBean> advertVoList;

    public int getAdsenseType() {
        return adsenseType;
    }

    public List<AdvertVoListBean> getAdvertVoList() {
        return advertVoList;
    }

    public static class AdvertVoListBean {
        private int id;
        private String advertUrl;
        private int advertForm;
        private int showTime;
        private int closeTime;
        /**
         * Null for an advert sent without a link.
         */
        private LinkAddressBean linkAddressObj;

        public int getId() {
            return id;
        }

        public String getAdvertUrl() {
            return advertUrl;
        }

        public int getAdvertForm() {
            return advertForm;
        }

        public int getShowTime() {
            return showTime;
        }

        public int getCloseTime() {
            return closeTime;
        }

        public LinkAddressBean getLinkAddressObj() {
            return linkAddressObj;
        }

        public static class LinkAddressBean {
            private String opentype;
            private String param;

            public String getOpentype() {
                return opentype;
            }

            public String getParam() {
                return param;
            }
        }
    }
}
