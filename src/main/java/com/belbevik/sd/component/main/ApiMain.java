/*
 * Retrofit declarations for the main screen, obtained through init. The config calls send the org
 * id as the "_orgid_" query. isLogin posts the token as a form field, and widgets pages through
 * one tab's items. Every answer is wrapped in ApiResponse. For widgets, the data stays a raw
 * JsonArray for the caller to read.
 */
package com.belbevik.sd.component.main;

import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsSettingBean;
import com.belbevik.core.entity.MainNavigationEntity;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseApi;
import com.google.gson.JsonArray;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The main screen's backend calls: navigation, session, keys, the tabs' widget lists. */
public interface ApiMain {

    static ApiMain init() {
        return BaseApi.create(ApiMain.class);
    }

    @GET("v1/app/config/bottomNav")
    Call<ApiResponse<List<MainNavigationEntity>>> bottomNav(@Query("_orgid_") String orgid);

    @FormUrlEncoded
    @POST("v1/app/member/isLogin")
    Call<ApiResponse<UserEntity>> isLogin(@Field("token") String token);

    @GET("v1/app/config/mediaKey")
    Call<ApiResponse<String>> mediaKey(@Query("_orgid_") String orgid);

    @GET("v1/app/config/whiteList")
    Call<ApiResponse<List<String>>> whiteList(@Query("_orgid_") String orgid);

    @GET("v1/app/politics/setting")
    Call<ApiResponse<PoliticsSettingBean>> politicsSetting(@Query("_orgid_") String orgid);

    /** One page of a tab's widgets (kind: the tab, param: its category) and the tab's sub-tabs. */
    @GET("v1/app/widgets/list")
    Call<ApiResponse<JsonArray>> widgets(@Query("kind") String kind, @Query("param") String param, @Query("page") int page);
}
