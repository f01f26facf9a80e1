package com.belbevik.core.base;

import androidx.lifecycle.ViewModel;

import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/** Base of the app's ViewModels. */
public class BaseViewModel extends ViewModel {

    /** A loading flag for the view model's requests (true while one is under way). */
    protected UnPeekLiveData<Boolean> initLoadLiveData() {
        return new UnPeekLiveData<>();
    }
}
