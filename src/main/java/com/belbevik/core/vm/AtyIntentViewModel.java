package com.belbevik.core.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** App-wide: a page asks the main screen to switch to the tab of this open type. */
public class AtyIntentViewModel extends ViewModel {
    public final MutableLiveData<String> toTvLieData = new MutableLiveData<>();
}
