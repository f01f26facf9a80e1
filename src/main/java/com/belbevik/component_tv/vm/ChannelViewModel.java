/*
 * Holds the channel list, the selected channel's id and the selected channel entity as LiveData,
 * separately for TV and radio. Every page part that shares this ViewModel sees the same selection.
 */
package com.belbevik.component_tv.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belbevik.component_tv.entity.ChannelEntity;

import java.util.List;

/** The channels of the TV and radio pages and the one selected on each. */
public class ChannelViewModel extends ViewModel {
    public final MutableLiveData<List<ChannelEntity>> tvChannelsData = new MutableLiveData<>();
    public final MutableLiveData<List<ChannelEntity>> radioChannelsData = new MutableLiveData<>();
    /**
     * The id and entity fields are set independently; nothing here keeps tvChannelID equal to the
     * id of tvChannelEntity.
     */
    public final MutableLiveData<Integer> tvChannelID = new MutableLiveData<>();
    public final MutableLiveData<Integer> radioChannelID = new MutableLiveData<>();
    public final MutableLiveData<ChannelEntity> tvChannelEntity = new MutableLiveData<>();
    public final MutableLiveData<ChannelEntity> radioChannelEntity = new MutableLiveData<>();
}
