/*
 * Retrofit interface for sign-in and account deletion. init() builds a client through
 * BaseApi.create, and each method returns a Call whose ApiResponse wraps the payload.
 */
package com.belbevik.component_login;

import com.belbevik.core.bean.LoginCodeBean;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseApi;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/** The backend's sign-in and account endpoints. */
public interface ApiLogin {

    static ApiLogin init() {
        return BaseApi.create(ApiLogin.class);
    }

    @FormUrlEncoded
    @POST("v1/app/member/sendCode")
    Call<ApiResponse<LoginCodeBean>> sendCode(@Field("phone") String phone);

    /**
     * key is the code key LoginAty takes from the token that sendCode returned.
     */
    @FormUrlEncoded
    @POST("v1/app/member/login")
    Call<ApiResponse<UserEntity>> login(@Field("phone") String phone, @Field("code") String code, @Field("key") String key);

    @FormUrlEncoded
    @POST("v1/app/member/passwordLogin")
    Call<ApiResponse<UserEntity>> passwordLogin(@Field("phone") String phone, @Field("password") String password);

    /**
     * The token goes in a header here, not a form field; both deletion calls use the signed-in
     * user's token.
     */
    @POST("v1/app/member/logoutCode")
    Call<ApiResponse<LoginCodeBean>> sendLogoutCode(@Header("token") String token);

    @POST("v1/app/member/cancel")
    Call<ApiResponse<String>> logout(@Header("token") String token, @Body RequestBody body);
}
