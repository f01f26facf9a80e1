/*
 * Declares the advert list endpoint; init returns BaseApi's implementation of it. Every filter
 * goes as a query parameter, and Retrofit leaves out any that is passed as null.
 */
package com.belbevik.core.common;

import com.belbevik.core.bean.AdvertBean;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseApi;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** Advert slots of a page, article or channel. */
public interface ApiAdvert {

    static ApiAdvert init() {
        return BaseApi.create(ApiAdvert.class);
    }

    @GET("api/advert/list")
    Call<ApiResponse<List<AdvertBean>>> advert(@Query("moduleid") String moduleId, @Query("articleid") String articleId,
                                               @Query("articletype") String articleType, @Query("orgid") String orgid,
                                               @Query("departmentid") String departmentId, @Query("adsensetype") String adsenseType,
                                               @Query("cateid") String cateId);
}
