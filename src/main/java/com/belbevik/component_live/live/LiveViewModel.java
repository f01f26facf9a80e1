package com.belbevik.component_live.live;

import androidx.lifecycle.MutableLiveData;

import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.player.SuperPlayerModel;

/**
 * The live room page's data: the room (null when it could not be loaded) and the stream a content
 * tab picks for the player.
 */
public class LiveViewModel extends BaseViewModel {

    public final MutableLiveData<LiveBean> mLiveData = new MutableLiveData<>();
    public final MutableLiveData<SuperPlayerModel> mLivePlayerData = new MutableLiveData<>();

    /** inviteKey: the room's key, "" when none was typed. */
    public void requestLive(String id, String type, String inviteKey) {
        LiveRepository.instance().requestLive(id, type, inviteKey, new BaseCallBack<ApiResponse<LiveBean>>() {
            @Override
            public void onSdSuccess(ApiResponse<LiveBean> response) {
                mLiveData.setValue(response.getStatus() == 1 ? response.getData() : null);
            }

            @Override
            public void onError(String res) {
                mLiveData.setValue(null);
            }
        });
    }

    /** Sends count likes at once (the taps gathered since the last request). */
    public void requestLiveLikeNumListData(String id, Integer count) {
        LiveRepository.instance().requestLike(id, count, new BaseCallBack<ApiResponse<Integer>>() {
            @Override
            public void onSdSuccess(ApiResponse<Integer> response) {
            }
        });
    }
}
