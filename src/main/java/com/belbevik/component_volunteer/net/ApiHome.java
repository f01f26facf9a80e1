/*
 * Declares the volunteer service's HTTP calls for Retrofit. Most return the raw JSON object for
 * callers to read themselves, while the version and banner calls return typed ApiResponse bodies.
 */
package com.belbevik.component_volunteer.net;

import com.belbevik.component_volunteer.home.bean.ConfigBean;
import com.belbevik.core.bean.UpdateBean;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseApi;
import com.google.gson.JsonObject;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The volunteer service's endpoints; answers {code: 1 = ok, data, errmsg} unless typed ApiResponse. */
public interface ApiHome {

    /**
     * Obtains the service from BaseApi.create, and every HomeRepository method calls init again
     * for each request.
     */
    static ApiHome init() {
        return BaseApi.create(ApiHome.class);
    }

    @GET("volunteer/city/list")
    Call<JsonObject> getCitys();

    /**
     * All query values are strings, so the caller must format page, size and distance. Retrofit
     * leaves out any query parameter whose value is null.
     */
    @GET("volunteer/activity/list")
    Call<JsonObject> getActs(@Query("lon") String lon, @Query("lat") String lat, @Query("page") String page,
                             @Query("size") String size, @Query("distance") String distance);

    @GET("volunteer/news/list")
    Call<JsonObject> getNews(@Query("page") String page, @Query("size") String size);

    @GET("volunteer/mobile/home")
    Call<JsonObject> getMobileHome(@Query("token") String token);

    @GET("volunteer/sign/check")
    Call<JsonObject> checkSignCode(@Query("token") String token, @Query("data") String data);

    /**
     * Only the token travels as a query parameter; the sign data goes in the request body.
     */
    @POST("volunteer/sign/union")
    Call<JsonObject> unionSign(@Query("token") String token, @Body RequestBody body);

    @GET("volunteer/member/check")
    Call<JsonObject> checkIsLogin(@Query("token") String token);

    @GET("volunteer/number")
    Call<JsonObject> getVolunteerNumber();

    @GET("v1/app/volunteer/zipVersion")
    Call<ApiResponse<UpdateBean>> getZipVersion(@Query("version") String version);

    @GET("v1/app/volunteer/bannerConfig")
    Call<ApiResponse<ConfigBean>> getBannerConfig();
}
