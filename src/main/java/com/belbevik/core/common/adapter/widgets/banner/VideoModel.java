package com.belbevik.core.common.adapter.widgets.banner;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * App-wide: tells banners and players of the main screen's tab changes (banner: 10 on every tab
 * switch; video: 0 when the home tab shows, 1 when another tab does).
 */
public class VideoModel extends ViewModel {
    public final MutableLiveData<Integer> bannerData = new MutableLiveData<>();
    public final MutableLiveData<Integer> videoData = new MutableLiveData<>();

    public void dataBannerChange(int state) {
        bannerData.setValue(state);
    }

    public void dataVideoChange(int state) {
        videoData.setValue(state);
    }
}
