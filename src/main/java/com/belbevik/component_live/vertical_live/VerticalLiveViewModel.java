/*
 * Holds the portrait live page's room data, fetched through LiveRepository and published on
 * mLiveData.
 */
package com.belbevik.component_live.vertical_live;

import androidx.lifecycle.MutableLiveData;

import com.belbevik.component_live.live.LiveBean;
import com.belbevik.component_live.live.LiveRepository;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

/** The portrait live page's room. */
public class VerticalLiveViewModel extends BaseViewModel {

    public final MutableLiveData<LiveBean> mLiveData = new MutableLiveData<>();

    /**
     * Sets the room on mLiveData only when the response status is 1; any other status leaves
     * mLiveData unchanged, so observers keep their last value.
     */
    public void requestLive(String id, String type) {
        LiveRepository.instance().requestLive(id, type, "", new BaseCallBack<ApiResponse<LiveBean>>() {
            @Override
            public void onSdSuccess(ApiResponse<LiveBean> response) {
                if (response.getStatus() == 1) mLiveData.setValue(response.getData());
            }
        });
    }
}
