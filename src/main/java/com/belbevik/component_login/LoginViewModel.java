/*
 * Sends sign-in and account requests through ApiLogin and publishes each result on a LiveData:
 * codes on codeLiveData, users on userLiveData and deletion results on logoutLiveData. Every call
 * goes through request. request sets the data when the status is 1; otherwise it toasts the
 * message and sets null.
 */
package com.belbevik.component_login;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.bean.LoginCodeBean;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

import okhttp3.RequestBody;
import retrofit2.Call;

/** Sign-in by SMS code or password, and account deletion. Failures are shown and post null. */
public class LoginViewModel extends BaseViewModel {

    /**
     * Shared by sendCode and sendLogoutCode, so an observer sees both kinds of code.
     */
    public final MutableLiveData<LoginCodeBean> codeLiveData = new MutableLiveData<>();
    public final MutableLiveData<UserEntity> userLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> logoutLiveData = new MutableLiveData<>();

    public void sendCode(String phone) {
        request(ApiLogin.init().sendCode(phone), codeLiveData);
    }

    public void login(String phone, String code, String key) {
        request(ApiLogin.init().login(phone, code, key), userLiveData);
    }

    public void passwordLogin(String phone, String password) {
        request(ApiLogin.init().passwordLogin(phone, password), userLiveData);
    }

    public void sendLogoutCode() {
        request(ApiLogin.init().sendLogoutCode(token()), codeLiveData);
    }

    public void logout(RequestBody body) {
        request(ApiLogin.init().logout(token(), body), logoutLiveData);
    }

    /**
     * The signed-in user's token, or an empty string when nobody is signed in.
     */
    private static String token() {
        UserEntity user = BaseApp.getInstance().getUserEntity();
        return user == null ? "" : user.getToken();
    }

    /**
     * Status 1 is the only success; any other status goes to onError with the server's message.
     */
    private static <T> void request(Call<ApiResponse<T>> call, MutableLiveData<T> liveData) {
        call.enqueue(new BaseCallBack<ApiResponse<T>>() {
            @Override
            public void onSdSuccess(ApiResponse<T> response) {
                if (response.getStatus() == 1) {
                    liveData.setValue(response.getData());
                } else {
                    onError(response.getMsg());
                }
            }

            @Override
            public void onError(String res) {
                ToastUtils.showShort(res);
                // Setting null tells observers that the attempt ended; LoginAty's observers skip
                // null values.
                liveData.setValue(null);
            }
        });
    }
}
