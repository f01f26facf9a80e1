/*
 * Holds a channel's data with getters only, so none of these fields are set through this class's
 * methods. The one mutable part is the selected flag, which the channel list uses for
 * highlighting.
 */
package com.belbevik.component_tv.entity;

import com.belbevik.core.entity.BroadcastListEntity;

/** A live TV or radio channel. */
public class ChannelEntity {
    private int id;
    private String name;
    private String fm;
    private String param;
    private String opentype;
    private String icon;
    private String logo;
    private String stream;
    private String desc;
    private BroadcastListEntity.ShareEntity share;
    /**
     * transient keeps this UI state out of Java serialisation. It starts false, and
     * TVChannelFragment.mark sets it so every entry with the chosen id is marked and all others
     * cleared.
     */
    private transient boolean selected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFm() {
        return fm;
    }

    public String getParam() {
        return param;
    }

    public String getOpentype() {
        return opentype;
    }

    public String getIcon() {
        return icon;
    }

    public String getLogo() {
        return logo;
    }

    public String getStream() {
        return stream;
    }

    public String getDesc() {
        return desc;
    }

    public BroadcastListEntity.ShareEntity getShare() {
        return share;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
