/*
 * Holds a live room's details as plain fields with getters, grouped into nested types for
 * settings, publisher and sub-streams. SettingsBean carries content tabs and feature switches,
 * DepartmentBean the publisher, and SonBean each sub-stream; only SonBean is Parcelable, so
 * sub-streams can be put into a Bundle or Intent. Top-level fields have no setters except
 * isfavorite, so the rest keep the values the object was built with.
 */
package com.belbevik.component_live.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.belbevik.core.entity.BroadcastListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A live room as the backend describes it. livestate: 1 preview, 2 live, 3 ended; livetype 2 is
 * VR; invite_code "1" puts the room behind a key (errorLiveKey: the key sent was wrong).
 */
public class LiveBean {

    /**
     * The id is a String, while ApiLive.sendGift takes an int live id, so that call needs a
     * conversion.
     */
    private String id;
    private String title;
    private String addr;
    private String teaservideo;
    private String poster;
    /**
     * start_time and showtime stay as raw strings; no parsing or time zone handling happens here.
     */
    private String start_time;
    private String showtime;
    private int livestate;
    private int livetype;
    /**
     * Kept as a String, so the key check compares against "1", not the number 1.
     */
    private String invite_code;
    private boolean errorLiveKey;
    private int cateid;
    private int isfavorite;
    private int isreporter;
    private int likenum;
    private String content;
    private SettingsBean settings;
    private DepartmentBean department;
    /**
     * May be null; LiveAuthViewerAdapter.setData accepts null and shows no avatars.
     */
    private List<String> history_avatar;
    private BroadcastListEntity.ShareEntity share;
    /**
     * Declared as ArrayList, the type Bundle.putParcelableArrayList takes, and its element SonBean
     * is Parcelable.
     */
    private ArrayList<SonBean> son;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAddr() {
        return addr;
    }

    public String getTeaservideo() {
        return teaservideo;
    }

    public String getPoster() {
        return poster;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getShowtime() {
        return showtime;
    }

    public int getLivestate() {
        return livestate;
    }

    public int getLivetype() {
        return livetype;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public boolean isErrorLiveKey() {
        return errorLiveKey;
    }

    public int getCateid() {
        return cateid;
    }

    public int getIsfavorite() {
        return isfavorite;
    }

    public void setIsfavorite(int isfavorite) {
        this.isfavorite = isfavorite;
    }

    public int getIsreporter() {
        return isreporter;
    }

    public int getLikenum() {
        return likenum;
    }

    public String getContent() {
        return content;
    }

    public SettingsBean getSettings() {
        return settings;
    }

    public DepartmentBean getDepartment() {
        return department;
    }

    public List<String> getHistory_avatar() {
        return history_avatar;
    }

    public BroadcastListEntity.ShareEntity getShare() {
        return share;
    }

    public ArrayList<SonBean> getSon() {
        return son;
    }

    /**
     * Per-room display switches: advertising, barrage and red packet flags, a style string, and
     * lists of tabs and modules.
     */
    public static class SettingsBean {
        private List<TabBean> tab;
        private List<ModuleBean> module;
        private boolean advertising;
        private boolean barrage;
        private boolean redpacket;
        private String style;

        public List<TabBean> getTab() {
            return tab;
        }

        public List<ModuleBean> getModule() {
            return module;
        }

        public boolean isAdvertising() {
            return advertising;
        }

        /**
         * Unlike its siblings this boolean getter uses the get prefix; code reading the barrage
         * flag must call getBarrage.
         */
        public boolean getBarrage() {
            return barrage;
        }

        public boolean isRedpacket() {
            return redpacket;
        }

        public String getStyle() {
            return style;
        }

        /** A content tab: its key picks the page, param feeds the "about" page. */
        public static class TabBean {
            private String key;
            private String title;
            private String default_title;
            private boolean isShow;
            /**
             * Declared Object because its shape depends on the tab; users must check or cast it
             * before use.
             */
            private Object param;

            public String getKey() {
                return key;
            }

            /**
             * TabBean has setters, unlike ModuleBean, so a tab list can be built or edited in
             * code.
             */
            public void setKey(String key) {
                this.key = key;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setDefault_title(String default_title) {
                this.default_title = default_title;
            }

            public boolean isShow() {
                return isShow;
            }

            public void setShow(boolean show) {
                isShow = show;
            }

            public Object getParam() {
                return param;
            }
        }

        /** A feature switch: like, share, reward or car. */
        public static class ModuleBean {
            private String key;
            private boolean isShow;

            public String getKey() {
                return key;
            }

            public boolean isShow() {
                return isShow;
            }
        }
    }

    /** The publisher. issub: 1 subscribed, 2 (or 3 on the vertical page) no subscribe button. */
    public static class DepartmentBean {
        private String name;
        private String avatar;
        private int subcateid;
        /**
         * An int code, not a boolean, since it carries three distinct values.
         */
        private int issub;

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getSubcateid() {
            return subcateid;
        }

        public int getIssub() {
            return issub;
        }
    }

    /** A sub-stream of the room (another camera or part), handed to the "detail" tab. */
    public static class SonBean implements Parcelable {
        private String title;
        private String addr;

        /**
         * Reads title then addr, the order writeToParcel writes them; swapping either side would
         * swap the two fields.
         */
        protected SonBean(Parcel in) {
            title = in.readString();
            addr = in.readString();
        }

        public String getTitle() {
            return title;
        }

        public String getAddr() {
            return addr;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(addr);
        }

        @Override
        public int describeContents() {
            // 0 because SonBean holds only strings and no file descriptors.
            return 0;
        }

        /**
         * Android looks up this field by the name CREATOR when unparcelling; renaming it or making
         * it non-public breaks reading SonBean back.
         */
        public static final Creator<SonBean> CREATOR = new Creator<SonBean>() {
            @Override
            public SonBean createFromParcel(Parcel in) {
                return new SonBean(in);
            }

            @Override
            public SonBean[] newArray(int size) {
                // Sized array for Parcel's array reads; elements start null.
                return new SonBean[size];
            }
        };
    }
}
