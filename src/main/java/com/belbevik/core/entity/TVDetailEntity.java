/*
 * Groups a selected program (info) with the programs listed beside it (infos) and their department
 * and channel. Every part may be null when absent from the JSON.
 */
package com.belbevik.core.entity;

import java.util.List;

/** A page of on-demand programs: the selected program, the list, its department and channel. */
public class TVDetailEntity {
    private BroadcastListEntity info;
    private List<BroadcastListEntity> infos;
    private TVAccountEntity department;
    private Channel channel;

    public BroadcastListEntity getInfo() {
        return info;
    }

    public List<BroadcastListEntity> getInfos() {
        return infos;
    }

    public TVAccountEntity getDepartment() {
        return department;
    }

    public Channel getChannel() {
        return channel;
    }

    /**
     * The channel bean, also used by BroadcastListEntity.channel. Name, fm and icon are plain
     * strings.
     */
    public static class Channel {
        private String channelName;
        private String fm;
        private String icon;

        public String getChannelName() {
            return channelName;
        }

        public String getFm() {
            return fm;
        }

        public String getIcon() {
            return icon;
        }
    }
}
