/*
 * Declares the Retrofit calls of the user backend: sign-out, profile edit and avatar upload, push
 * key, menu config, messages, red-packet cash-out with its records and payout account, and the
 * coupon QR code. Every call sends the user's token in a "token" header. All replies but the QR
 * code are wrapped in ApiResponse; the QR code comes back as a raw ResponseBody, so the caller can
 * check its content type.
 */
package com.belbevik.component_users;

import com.belbevik.component_users.redpacket.RedPacketCashOutEntity;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseApi;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/** The backend's endpoints of the signed-in user (header "token"). */
public interface ApiUsers {

    static ApiUsers init() {
        return BaseApi.create(ApiUsers.class);
    }

    @POST("v1/app/member/logout")
    Call<ApiResponse<String>> logout(@Header("token") String token);

    @POST("v1/app/member/editInfo")
    Call<ApiResponse<UserEntity>> editUserInfo(@Header("token") String token, @Body RequestBody body);

    /**
     * A multipart upload whose single part, built by the caller, carries the avatar file and its
     * form name.
     */
    @Multipart
    @POST("v1/app/member/avatar")
    Call<ApiResponse<UserEntity>> uploadAvatar(@Header("token") String token, @Part MultipartBody.Part file);

    @POST("v1/app/member/pushKey")
    Call<ApiResponse<JsonObject>> setPushKey(@Header("token") String token, @Body RequestBody body);

    @GET("v1/app/member/menuConfig")
    Call<ApiResponse<JsonObject>> getMyFunctionList(@Header("token") String token);

    @GET("v1/app/member/messages")
    Call<ApiResponse<JsonArray>> getMessages(@Header("token") String token);

    /**
     * A form-encoded post with money as a field; UsersViewModel passes on a value it calls fen.
     */
    @FormUrlEncoded
    @POST("v1/app/redpacket/cashOut")
    Call<ApiResponse<String>> cashOutMoney(@Header("token") String token, @Field("money") float money);

    /**
     * page and num select one page of records and the page size.
     */
    @GET("v1/app/redpacket/records")
    Call<ApiResponse<ArrayList<RedPacketCashOutEntity>>> getCashOutRecord(@Header("token") String token, @Query("page") int page, @Query("num") int num);

    /**
     * Form-encoded, with the payout account and the account holder's name as fields.
     */
    @FormUrlEncoded
    @POST("v1/app/redpacket/bindAccount")
    Call<ApiResponse<String>> bindAccount(@Header("token") String token, @Field("account") String account, @Field("name") String name);

    @POST("v1/app/redpacket/unbindAccount")
    Call<ApiResponse<String>> unbindAccount(@Header("token") String token);

    /**
     * Returns the raw body, which can be an image or a JSON refusal; UsersViewModel tells them
     * apart by content type.
     */
    @GET("v1/app/coupon/qrcode")
    Call<ResponseBody> getTicketQrcode(@Header("token") String token, @Query("id") String id, @Query("cateid") String cateid);
}
