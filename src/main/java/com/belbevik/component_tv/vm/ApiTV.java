/*
 * Declares the Retrofit calls of the TV and radio backend, and every reply is wrapped in
 * ApiResponse. Each method's type parameter selects the medium; TVRadioViewModel passes "tv" or
 * "radio".
 */
package com.belbevik.component_tv.vm;

import com.belbevik.component_tv.entity.ChannelEntity;
import com.belbevik.component_tv.entity.ProgramEntity;
import com.belbevik.component_tv.entity.VideoEntity;
import com.belbevik.core.entity.TVDetailEntity;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseApi;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/** TV and radio: channels, day guides, shows, on-demand programs, watching heartbeat. */
public interface ApiTV {

    /**
     * Gets the interface's implementation from BaseApi.create, so the base URL and client settings
     * come from there.
     */
    static ApiTV init() {
        return BaseApi.create(ApiTV.class);
    }

    @GET("api/tv/channels")
    Call<ApiResponse<List<ChannelEntity>>> channels(@Query("type") String type, @Query("orgid") String orgid);

    /**
     * date is a single day in yyyy-MM-dd form, as TVRadioRepository.program formats it.
     */
    @GET("api/tv/program")
    Call<ApiResponse<ProgramEntity>> program(@Query("type") String type, @Query("channelid") int channelId, @Query("date") String date);

    @GET("api/tv/shows")
    Call<ApiResponse<List<VideoEntity>>> shows(@Query("type") String type, @Query("channelid") int channelId);

    /**
     * Each entry of map is sent as an extra query parameter next to type.
     */
    @GET("api/tv/ondemand")
    Call<ApiResponse<TVDetailEntity>> onDemand(@Query("type") String type, @QueryMap Map<String, Object> map);

    /**
     * Reports the stream URL being watched; TVRadioRepository posts the reply to a throwaway
     * LiveData.
     */
    @GET("api/tv/heartbeat")
    Call<ApiResponse<Object>> heartbeat(@Query("url") String url);
}
