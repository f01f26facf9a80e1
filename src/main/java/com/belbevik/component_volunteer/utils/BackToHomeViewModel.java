package com.belbevik.component_volunteer.utils;

import androidx.lifecycle.ViewModel;

import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/** App-wide signals from H5 pages to the main screen: the user changed, go back to the home tab. */
public class BackToHomeViewModel extends ViewModel {
    public final UnPeekLiveData<Boolean> userRefresh = new UnPeekLiveData<>();
    public final UnPeekLiveData<Boolean> backHome = new UnPeekLiveData<>();
}
