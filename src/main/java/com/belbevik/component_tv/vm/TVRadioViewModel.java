/*
 * Holds the LiveData of the TV and radio list pages and of the program detail page, and starts
 * their requests through the shared TVRadioRepository, which posts null on failure. Each request
 * method fixes the medium ("tv" or "radio") and its target field. The channel list and the day
 * guide use channelLiveData and programLiveData for both media, so a radio request replaces TV
 * data held there. The other fields carry selections between page parts: the chosen broadcast, the
 * player state, autoplay, the previous or next radio step and the column type.
 */
package com.belbevik.component_tv.vm;

import androidx.lifecycle.MutableLiveData;

import com.belbevik.component_tv.entity.ChannelEntity;
import com.belbevik.component_tv.entity.ProgramEntity;
import com.belbevik.component_tv.entity.VideoEntity;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.entity.TVDetailEntity;
import com.belbevik.core.player.SuperPlayerDef;

import java.util.List;
import java.util.Map;

/** Data of the TV and radio pages and the program detail page, and the picks shared between their parts. */
public class TVRadioViewModel extends BaseViewModel {
    public final MutableLiveData<BroadcastListEntity> programSelectData = new MutableLiveData<>();
    public final MutableLiveData<SuperPlayerDef.PlayerState> programPlayingData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> autoPlay = new MutableLiveData<>();
    /** 0 previous, 1 next. */
    public final MutableLiveData<Integer> radioChange = new MutableLiveData<>();
    public final MutableLiveData<TVDetailEntity> tvProgramLiveData = new MutableLiveData<>();
    public final MutableLiveData<TVDetailEntity> radioProgramLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<VideoEntity>> tvCateData = new MutableLiveData<>();
    public final MutableLiveData<List<VideoEntity>> radioCateData = new MutableLiveData<>();
    public final MutableLiveData<TVColumnType> typeLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<ChannelEntity>> channelLiveData = new MutableLiveData<>();
    public final MutableLiveData<ProgramEntity> programLiveData = new MutableLiveData<>();

    private final TVRadioRepository repository = TVRadioRepository.instance();

    public void getTVProgramDetailNew(Map<String, Object> map) {
        // Each entry of map becomes an extra query parameter of the on-demand request; the TV
        // detail, or null, is posted to tvProgramLiveData.
        repository.onDemand("tv", map, tvProgramLiveData);
    }

    public void getRadioProgramDetailNew(Map<String, Object> map) {
        repository.onDemand("radio", map, radioProgramLiveData);
    }

    public void requestTVVideo(int channelId) {
        // Shows of one channel; the list, or null on failure, goes to tvCateData.
        repository.shows("tv", channelId, tvCateData);
    }

    public void requestRadioList(int channelId) {
        repository.shows("radio", channelId, radioCateData);
    }

    public void requestChannel() {
        // The TV and radio channel lists both go to channelLiveData, so the observer sees
        // whichever request finished last.
        repository.channels("tv", channelLiveData);
    }

    public void requestRadioChannel() {
        repository.channels("radio", channelLiveData);
    }

    public void requestProgram(int channelId, long timeMillis) {
        // timeMillis selects the day; the repository turns it into a yyyy-MM-dd date, so any
        // moment within that day gives the same guide.
        repository.program("tv", channelId, timeMillis, programLiveData);
    }

    public void requestRadioProgram(int channelId, long timeMillis) {
        repository.program("radio", channelId, timeMillis, programLiveData);
    }
}
