/*
 * Fetches a live room's recommended good and its full goods list through ApiLive, publishing each
 * result on its own LiveData for views to observe. The two requests are independent and may be
 * made in any order.
 */
package com.belbevik.core.player.liveshop;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belbevik.component_live.live.ApiLive;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

import java.util.List;

/** A live room's goods: the recommended one and the whole list. */
public class LiveShopViewModel extends ViewModel {

    public final MutableLiveData<ShoppingBean> mLiveShopRecommendData = new MutableLiveData<>();
    public final MutableLiveData<List<ShoppingBean>> mLiveShopListData = new MutableLiveData<>();

    public void refreshShopRecommend(String liveId) {
        // Only the success callback is handled, so on any other outcome the LiveData keeps its
        // previous value; setValue needs this callback to arrive on the main thread.
        ApiLive.init().shopRecommend(liveId).enqueue(new BaseCallBack<ApiResponse<ShoppingBean>>() {
            @Override
            public void onSdSuccess(ApiResponse<ShoppingBean> response) {
                mLiveShopRecommendData.setValue(response.getData());
            }
        });
    }

    public void requestShopList(String liveId) {
        ApiLive.init().shopList(liveId).enqueue(new BaseCallBack<ApiResponse<List<ShoppingBean>>>() {
            @Override
            public void onSdSuccess(ApiResponse<List<ShoppingBean>> response) {
                mLiveShopListData.setValue(response.getData());
            }
        });
    }
}
