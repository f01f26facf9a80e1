/*
 * Fires the main screen's start-up requests through MainRepository and exposes their results as
 * LiveData. The requests are independent and may run in any order. Navigation and login reach
 * observers only on status 1, while the media key is posted whatever the status. The white list is
 * never posted; it is copied into the shared BaseApp.whiteList.
 */
package com.belbevik.sd.component.main;

import androidx.lifecycle.MutableLiveData;

import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.entity.MainNavigationEntity;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

import java.util.List;

/** The main screen's start-up data: the navigation list, the restored session, the TV key, the white list. */
public class MainViewModel extends BaseViewModel {
    public final MutableLiveData<ApiResponse<List<MainNavigationEntity>>> mainNavsData = new MutableLiveData<>();
    public final MutableLiveData<UserEntity> loginLivedata = new MutableLiveData<>();
    public final MutableLiveData<String> tvKeyLivedata = new MutableLiveData<>();

    public void request() {
        MainRepository.instance().bottomNav(new BaseCallBack<ApiResponse<List<MainNavigationEntity>>>() {
            @Override
            public void onSdSuccess(ApiResponse<List<MainNavigationEntity>> response) {
                if (response.getStatus() == 1) {
                    // The whole response is posted, not just the list. A failure or a status other
                    // than 1 leaves mainNavsData unchanged.
                    mainNavsData.postValue(response);
                }
            }
        });
    }

    /** Checks the stored user's token; the backend answers with the user while the session holds. */
    public void isLogin() {
        UserEntity user = BaseApp.getInstance().getUserEntity();
        // Without a stored user no request goes out and loginLivedata keeps its previous value.
        if (user == null) {
            return;
        }
        MainRepository.instance().isLogin(user.getToken(), new BaseCallBack<ApiResponse<UserEntity>>() {
            @Override
            public void onSdSuccess(ApiResponse<UserEntity> response) {
                if (response.getStatus() == 1) {
                    // postValue works from any thread, which matters because the thread
                    // BaseCallBack calls back on is not fixed here.
                    loginLivedata.postValue(response.getData());
                }
            }
        });
    }

    public void getMediaKey() {
        MainRepository.instance().mediaKey(new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> response) {
                // Posted without checking status, so a failed lookup can deliver null or whatever
                // data the backend returned.
                tvKeyLivedata.postValue(response.getData());
            }
        });
    }

    public void getWhiteList() {
        MainRepository.instance().whiteList(new BaseCallBack<ApiResponse<List<String>>>() {
            @Override
            public void onSdSuccess(ApiResponse<List<String>> response) {
                if (response.getStatus() == 1 && response.getData() != null) {
                    // The shared list is replaced in place, not swapped. When the status is not 1
                    // or the data is null, the previous entries stay.
                    BaseApp.whiteList.clear();
                    BaseApp.whiteList.addAll(response.getData());
                }
            }
        });
    }
}
