/*
 * Declares the endpoints that CommonRepository calls; init returns BaseApi's implementation.
 * Actions are form-encoded posts that carry the user token as a field, while reads pass query
 * parameters without one. Answers come in three shapes: ApiResponse wrappers; raw JsonObject for
 * comments, subscriptions, share score and config; and an unparsed ResponseBody for share cards.
 */
package com.belbevik.core.common;

import com.belbevik.core.bean.UpdateBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsCollectBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsLikeBean;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseApi;
import com.google.gson.JsonObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The backend's shared interactions: likes, favourites, comments, reports, subscriptions, share cards, version, config. */
public interface ApiCommon {

    static ApiCommon init() {
        return BaseApi.create(ApiCommon.class);
    }

    /**
     * module names the kind of content and id the item within it.
     */
    @FormUrlEncoded
    @POST("v1/app/like/add")
    Call<ApiResponse<String>> like(@Field("module") String module, @Field("id") String id, @Field("token") String token);

    @FormUrlEncoded
    @POST("v1/app/like/cancel")
    Call<ApiResponse<String>> cancelLike(@Field("module") String module, @Field("id") String id, @Field("token") String token);

    @FormUrlEncoded
    @POST("v1/app/report")
    Call<ApiResponse<Integer>> report(@Field("id") String id, @Field("type") String type, @Field("reason") String reason,
                                      @Field("remark") String remark, @Field("token") String token);

    @FormUrlEncoded
    @POST("v1/app/favorites/add")
    Call<ApiResponse<String>> favorites(@Field("id") String id, @Field("type") String type, @Field("title") String title,
                                        @Field("opentype") String opentype, @Field("token") String token);

    @FormUrlEncoded
    @POST("v1/app/favorites/cancel")
    Call<ApiResponse<String>> cancelFavorites(@Field("id") String id, @Field("type") String type, @Field("token") String token);

    /**
     * Political questions have their own favourite and praise endpoints, which answer with
     * dedicated beans instead of a string.
     */
    @FormUrlEncoded
    @POST("v1/app/politics/collect")
    Call<ApiResponse<PoliticsCollectBean>> politicsCollect(@Field("id") String id, @Field("token") String token);

    @FormUrlEncoded
    @POST("v1/app/politics/praise")
    Call<ApiResponse<PoliticsLikeBean>> politicsPraise(@Field("id") String id, @Field("token") String token);

    /**
     * The answer is left as raw JSON, so callers read its fields themselves.
     */
    @FormUrlEncoded
    @POST("v1/app/comment/add")
    Call<JsonObject> comment(@Field("id") String id, @Field("type") String type, @Field("module") String module,
                             @Field("content") String content, @Field("token") String token);

    @GET("v1/app/comment/count")
    Call<ApiResponse<String>> commentCount(@Query("id") String id, @Query("module") String module);

    @GET("v1/app/comment/list")
    Call<JsonObject> commentList(@Query("id") String id, @Query("module") String module);

    /**
     * type is sent as a number, unlike the string types of the other actions.
     */
    @FormUrlEncoded
    @POST("v1/app/subscribe/add")
    Call<JsonObject> subscribe(@Field("classid") String classid, @Field("type") int type, @Field("token") String token);

    /**
     * A null type is dropped from the query, which article, live and question cards rely on.
     */
    @GET("v1/app/share/card")
    Call<ResponseBody> shareCard(@Query("module") String module, @Query("id") String id, @Query("type") String type);

    /**
     * The backend compares the given os and version name against its newest release.
     */
    @GET("v1/app/version")
    Call<ApiResponse<UpdateBean>> version(@Query("os") String os, @Query("version") String version);

    @FormUrlEncoded
    @POST("v1/app/share/score")
    Call<JsonObject> shareScore(@Field("id") String id, @Field("module") String module, @Field("action") String action,
                                @Field("token") String token);

    /**
     * The organisation id goes under the query name "_orgid_".
     */
    @GET("v1/app/config/base")
    Call<JsonObject> baseConfig(@Query("_orgid_") String orgid);
}
