package com.belbevik.component_tv.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** App-scoped: true on playerLiveData pauses the live TV player; true on videoPlayerLiveData stops the radio. */
public class PlayerViewModel extends ViewModel {
    public final MutableLiveData<Boolean> playerLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> videoPlayerLiveData = new MutableLiveData<>();
}
