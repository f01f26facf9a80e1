package com.belbevik.component_volunteer.net;

import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.BaseCallBack;
import com.google.gson.JsonObject;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.tencent.mmkv.MMKV;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Re-validates the token stored in "user_info" for an H5 page: userData gets the refreshed user
 * JSON, or null when nobody is signed in or the token was refused (then "user_info" is dropped).
 */
public class LoginViewModel extends BaseViewModel {

    public final UnPeekLiveData<String> userData = new UnPeekLiveData.Builder<String>().setAllowNullValue(true).create();

    public void checkIsLogin() {
        MMKV mmkv = MMKV.defaultMMKV();
        String token;
        try {
            token = new JSONObject(mmkv.getString("user_info", "")).optString("token", "");
        } catch (JSONException e) {
            token = "";
        }
        if (token.isEmpty()) {
            userData.postValue(null);
            return;
        }
        HomeRepository.instance().checkIsLogin(token, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject res) {
                if (res.get("code").getAsInt() == 1) {
                    String user = res.getAsJsonObject("data").toString();
                    mmkv.encode("user_info", user);
                    userData.postValue(user);
                } else {
                    mmkv.remove("user_info");
                    userData.postValue(null);
                }
            }

            @Override
            public void onError(String errorMsg) {
                userData.postValue(null);
            }
        });
    }
}
