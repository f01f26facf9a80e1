/*
 * Holds one bridge message from the page, with api naming the call, index, and data carrying its
 * arguments. Data keeps the fields of every kind of call in one flat class, so each call reads
 * only the fields it uses and the rest stay null or 0. Params and Share hold the nested
 * data.params and data.share objects. option stays a raw JsonObject so WebViewModel can read
 * method, header and body itself.
 */
package com.belbevik.core.js;

import com.google.gson.JsonObject;

import java.util.List;

/** One message of the page's bridge: [{api, index, data}]. */
public class RouteBean {
    /**
     * The name of the call, e.g. c2s_fetch, which WebViewModel serves.
     */
    private String api;
    private int index;
    /**
     * Null when the message has no data; WebViewModel.requestWebJs dereferences it without a
     * check.
     */
    private Data data;

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * Latitude, longitude and all other values are kept as strings. Any key the message lacks
         * stays null.
         */
        private String id, type, title, route, permission, lat, lon, name, phone, audio, image, url, desc;
        /**
         * Primitive ints default to 0 when the message omits them, so an explicit 0 cannot be told
         * apart from an absent value.
         */
        private int index, start, end;
        /**
         * The pictures of c2s_showImageViewer; null when the message carries none.
         */
        private List<Images> images;
        private Params params;
        private Share share;
        /** c2s_fetch: {method, header, body} */
        private JsonObject option;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getRoute() {
            return route;
        }

        public String getPermission() {
            return permission;
        }

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getAudio() {
            return audio;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDesc() {
            return desc;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }

        public List<Images> getImages() {
            return images;
        }

        public Params getParams() {
            return params;
        }

        public Share getShare() {
            return share;
        }

        public JsonObject getOption() {
            return option;
        }

        /**
         * requestWebJs treats a null option as an empty object, which means a GET with no headers.
         */
        public void setOption(JsonObject option) {
            this.option = option;
        }
    }

    /** A route's target: what AtyIntent and the routes read. */
    public static class Params {
        /**
         * All string fields; a key missing from the message leaves its field null.
         */
        private String id, param, title, cate_type, jourName, jourId, avatar;

        public String getId() {
            return id;
        }

        public String getParam() {
            return param;
        }

        public String getTitle() {
            return title;
        }

        public String getCate_type() {
            return cate_type;
        }

        public String getJourName() {
            return jourName;
        }

        public String getJourId() {
            return jourId;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    public static class Share {
        /**
         * A missing key leaves its field null, and sharePlatform is not restricted to any set of
         * values here.
         */
        private String title, image, desc, url, sharePlatform;

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getDesc() {
            return desc;
        }

        public String getUrl() {
            return url;
        }

        public String getSharePlatform() {
            return sharePlatform;
        }
    }
}
