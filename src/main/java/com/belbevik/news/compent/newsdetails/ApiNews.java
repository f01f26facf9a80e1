/*
 * Retrofit declarations for a news article's detail, its HTML body and a read report, with init
 * delegating to BaseApi.create. The first two answers are wrapped in ApiResponse.
 */
package com.belbevik.news.compent.newsdetails;

import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseApi;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/** The news detail endpoints. */
public interface ApiNews {

    static ApiNews init() {
        return BaseApi.create(ApiNews.class);
    }

    @FormUrlEncoded
    @POST("service/app/29/news/detail")
    Call<ApiResponse<NewsDetail>> requestNewsDetails(@Field("newsId") String newsId, @Field("request") String request,
                                                     @Field("token") String token, @Field("memberToken") String memberToken,
                                                     @Field("orgid") String orgid);

    @GET("service/app/29/news/html")
    Call<ApiResponse<String>> requestNewsHtml(@Query("newsId") String newsId);

    @FormUrlEncoded
    @POST
    Call<JsonObject> requestNewsRead(@Url String url, @Field("content") String content);
}
