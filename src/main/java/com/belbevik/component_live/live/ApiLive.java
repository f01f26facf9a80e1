/*
 * Declares the live room and home video endpoints as Retrofit methods; init builds an
 * implementation through BaseApi.create, and each method returns a Call that does nothing until
 * executed or enqueued. GET methods send arguments as query parameters, POST methods as form
 * fields, which is why each POST carries @FormUrlEncoded.
 */
package com.belbevik.component_live.live;

import com.belbevik.component_live.live.home_video.HomeVideoDetail;
import com.belbevik.component_live.live.money.MoneyResultBean;
import com.belbevik.component_live.live.present.GiftBean;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseApi;
import com.belbevik.core.player.liveshop.ShoppingBean;
import com.belbevik.core.ws.WSMoneyBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The live rooms' and short videos' backend calls. */
public interface ApiLive {

    static ApiLive init() {
        return BaseApi.create(ApiLive.class);
    }

    /**
     * Retrofit leaves out a query parameter whose value is null, so invite_code and token can be
     * passed as null.
     */
    @GET("live/detail")
    Call<ApiResponse<LiveBean>> liveDetail(@Query("id") String id, @Query("type") String type, @Query("invite_code") String inviteCode,
                                           @Query("token") String token);

    @FormUrlEncoded
    @POST("live/like")
    Call<ApiResponse<Integer>> like(@Field("id") String id, @Field("num") int num);

    @GET("live/gift/list")
    Call<ApiResponse<List<GiftBean>>> giftList();

    /**
     * The live id is an int here while the other live calls take a String; callers must convert
     * LiveBean's String id.
     */
    @FormUrlEncoded
    @POST("live/gift/send")
    Call<ApiResponse<String>> sendGift(@Field("id") int liveId, @Field("giftid") String giftId, @Field("num") int num, @Field("nickname") String nickname);

    @GET("live/shop/list")
    Call<ApiResponse<List<ShoppingBean>>> shopList(@Query("id") String liveId);

    @GET("live/shop/recommend")
    Call<ApiResponse<ShoppingBean>> shopRecommend(@Query("id") String liveId);

    @GET("live/redpacket")
    Call<ApiResponse<WSMoneyBean>> redpacket(@Query("id") String liveId);

    @FormUrlEncoded
    @POST("live/redpacket/open")
    Call<ApiResponse<MoneyResultBean>> openRedpacket(@Field("id") String liveId, @Field("redpacketid") String redpacketId);

    @GET("homevideo/list")
    Call<ApiResponse<List<HomeVideoDetail>>> homeVideoList(@Query("id") String id, @Query("mode") int mode, @Query("token") String token);

    @FormUrlEncoded
    @POST("homevideo/view")
    Call<ApiResponse<Integer>> homeVideoView(@Field("id") String id);
}
