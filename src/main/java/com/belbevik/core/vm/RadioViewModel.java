package com.belbevik.core.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belbevik.core.entity.BroadcastListEntity;

import java.util.List;

/**
 * App-scoped link between the radio cards and {@link com.belbevik.core.service.RadioService}:
 * the cards post the picked item, the playlist, commands and seeks; the service posts its state,
 * the playing item, progress and duration (seconds).
 */
public class RadioViewModel extends ViewModel {
    public final MutableLiveData<Integer> updateProgressData = new MutableLiveData<>();
    public final MutableLiveData<Integer> durationLiveData = new MutableLiveData<>();
    public final MutableLiveData<Integer> setProgressData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showSeekbarData = new MutableLiveData<>();
    public final MutableLiveData<BroadcastListEntity> clickBroadcastListLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<BroadcastListEntity>> broadcastListLiveData = new MutableLiveData<>();
    public final MutableLiveData<BroadcastListEntity> playingItemLiveData = new MutableLiveData<>();
    /** {@link com.belbevik.core.entity.RadioState#getState()} values. */
    public final MutableLiveData<String> radioLiveData = new MutableLiveData<>();
}
