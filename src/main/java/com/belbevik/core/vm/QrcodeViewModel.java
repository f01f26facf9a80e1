package com.belbevik.core.vm;

import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import androidx.lifecycle.ViewModel;

/** App-wide: the text of the last scanned code, or null when the scan was cancelled. */
public class QrcodeViewModel extends ViewModel {
    public final UnPeekLiveData<String> qrcodeResultData = new UnPeekLiveData.Builder<String>().setAllowNullValue(true).create();
}
