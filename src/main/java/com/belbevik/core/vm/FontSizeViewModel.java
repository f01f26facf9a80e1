package com.belbevik.core.vm;

import androidx.lifecycle.ViewModel;

import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/** App-wide: the reading font size chosen in the share dialog (as MMKV "fontModel": 16 = standard), for article pages. */
public class FontSizeViewModel extends ViewModel {
    public final UnPeekLiveData<Integer> sizeLiveData = new UnPeekLiveData<>();
}
