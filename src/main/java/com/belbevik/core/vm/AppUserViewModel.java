package com.belbevik.core.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseApi;
import com.belbevik.core.net.BaseCallBack;
import com.blankj.utilcode.util.ToastUtils;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** App-wide: posts the user each time someone signs in, to the screens waiting on it. */
public class AppUserViewModel extends ViewModel {
    public final UnPeekLiveData<UserEntity> userLiveData = new UnPeekLiveData.Builder<UserEntity>().setAllowNullValue(true).create();
    /** The profile was edited. */
    public final MutableLiveData<UserEntity> updateUserLiveData = new MutableLiveData<>();
    /** The account is gone: screens of the old account close (not replayed to later screens). */
    public final UnPeekLiveData<Object> finishLiveData = new UnPeekLiveData.Builder<Object>().setAllowNullValue(true).create();
    /** The backend's answer to an SMS code asked for behind the slide captcha. */
    public final UnPeekLiveData<String> codeLiveData = new UnPeekLiveData<>();

    interface ApiCode {
        @FormUrlEncoded
        @POST("service/app/29/member/sendCodeNew")
        Call<ApiResponse<String>> sendCodeNew(@Field("phone") String phone, @Field("password") String password, @Field("randStr") String randStr);
    }

    /** password: EncryptUtil.aesPassword("phone,uuid,seconds"); randStr: the captcha's. */
    public void sendCodeNew(String phone, String password, String randStr) {
        BaseApi.create(ApiCode.class).sendCodeNew(phone, password, randStr).enqueue(new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> response) {
                if (response.getStatus() == 1) {
                    codeLiveData.setValue(response.getData());
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }

            @Override
            public void onError(String res) {
                ToastUtils.showShort(res);
            }
        });
    }
}
