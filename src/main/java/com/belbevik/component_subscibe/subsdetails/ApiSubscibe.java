/*
 * Retrofit interface for subscription accounts. detail fetches one account by id as raw JSON, with
 * the user's token as a query parameter.
 */
package com.belbevik.component_subscibe.subsdetails;

import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseApi;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The backend's subscription accounts. */
public interface ApiSubscibe {

    static ApiSubscibe init() {
        return BaseApi.create(ApiSubscibe.class);
    }

    @GET("v1/app/subscibe/detail")
    Call<ApiResponse<JsonObject>> detail(@Query("id") String id, @Query("token") String token);
}
