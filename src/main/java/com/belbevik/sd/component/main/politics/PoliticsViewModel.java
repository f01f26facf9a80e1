/*
 * Fetches the org's politics settings through MainRepository and posts the settings bean to
 * mCommentData when the answer's status is 1.
 */
package com.belbevik.sd.component.main.politics;

import androidx.lifecycle.MutableLiveData;

import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsSettingBean;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.sd.component.main.MainRepository;

/** The org's politics (osps) settings, among them the politics tab's sub-tabs. */
public class PoliticsViewModel extends BaseViewModel {
    /**
     * Carries the whole settings bean, not comments.
     */
    public final MutableLiveData<PoliticsSettingBean> mCommentData = new MutableLiveData<>();

    public void requestPoliticsSetting() {
        MainRepository.instance().politicsSetting(new BaseCallBack<ApiResponse<PoliticsSettingBean>>() {
            @Override
            public void onSdSuccess(ApiResponse<PoliticsSettingBean> response) {
                // Any other status posts nothing, so observers keep their previous value.
                if (response.getStatus() == 1) {
                    mCommentData.postValue(response.getData());
                }
            }
        });
    }
}
