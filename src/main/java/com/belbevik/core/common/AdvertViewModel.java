/*
 * Keeps general adverts and TV adverts in separate LiveData, so a screen observing one never sees
 * the other's answers. Both requests use the same endpoint and go through one shared helper.
 */
package com.belbevik.core.common;

import androidx.lifecycle.MutableLiveData;

import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.bean.AdvertBean;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

import java.util.List;

import retrofit2.Call;

/**
 * Adverts of a slot. Each request posts exactly one answer, null when the request failed, so a
 * player waiting for its adverts always goes on.
 */
public class AdvertViewModel extends BaseViewModel {

    public final MutableLiveData<List<AdvertBean>> advertLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<AdvertBean>> tvAdvertData = new MutableLiveData<>();

    public void requestAdvertByModuleId(String moduleId, String articleId, String articleType, String orgid,
                                        String departmentId, String adsenseType, String cateId) {
        request(ApiAdvert.init().advert(moduleId, articleId, articleType, orgid, departmentId, adsenseType, cateId), advertLiveData);
    }

    public void requestTVAdvert(String moduleId, String articleId, String articleType, String orgid,
                                String departmentId, String adsenseType, String cateId) {
        request(ApiAdvert.init().advert(moduleId, articleId, articleType, orgid, departmentId, adsenseType, cateId), tvAdvertData);
    }

    private void request(Call<ApiResponse<List<AdvertBean>>> call, MutableLiveData<List<AdvertBean>> target) {
        call.enqueue(new BaseCallBack<ApiResponse<List<AdvertBean>>>() {
            @Override
            public void onSdSuccess(ApiResponse<List<AdvertBean>> response) {
                // Only status 1 counts as success. Any other status, for example 0, posts null
                // just as a failed request does.
                target.setValue(response.getStatus() == 1 ? response.getData() : null);
            }

            @Override
            public void onError(String res) {
                // Keeps BaseCallBack's own error handling before posting the null answer.
                super.onError(res);
                target.setValue(null);
            }
        });
    }
}
