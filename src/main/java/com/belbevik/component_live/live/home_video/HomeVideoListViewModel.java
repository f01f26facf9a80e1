package com.belbevik.component_live.live.home_video;

import androidx.lifecycle.MutableLiveData;

import com.belbevik.component_live.live.ApiLive;
import com.belbevik.component_live.live.LiveRepository;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

import java.util.List;

/** The home video slider's list, fetched in batches, and the view count of the video shown. */
public class HomeVideoListViewModel extends BaseViewModel {

    public final MutableLiveData<List<HomeVideoDetail>> mHomeVideoListFromIDData = new MutableLiveData<>();

    private int mFromStartCount;

    /**
     * mode 1: the video id and those after it; mode 2: the videos after id ("0": from the start).
     * A request from the start drops the answers of the requests made before it.
     */
    public void requestHomeVideoListDetailFromID(String id, int mode) {
        final int fromStartCount = "0".equals(id) ? ++mFromStartCount : mFromStartCount;
        ApiLive.init().homeVideoList(id, mode, LiveRepository.token()).enqueue(new BaseCallBack<ApiResponse<List<HomeVideoDetail>>>() {
            @Override
            public void onSdSuccess(ApiResponse<List<HomeVideoDetail>> response) {
                if (response.getData() != null && fromStartCount == mFromStartCount) mHomeVideoListFromIDData.setValue(response.getData());
            }
        });
    }

    /** Counts a view of the video. */
    public void request(String id) {
        ApiLive.init().homeVideoView(id).enqueue(new BaseCallBack<ApiResponse<Integer>>() {
            @Override
            public void onSdSuccess(ApiResponse<Integer> response) {
            }
        });
    }
}
