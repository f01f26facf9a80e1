/*
 * Sends a reply to a journalist's article through Retrofit and posts one string to mCommentData
 * for every outcome, so observers get text and never a status code.
 */
package com.belbevik.core.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseApi;
import com.belbevik.core.net.BaseCallBack;
import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** Replies to a journalist's article; mCommentData carries the backend's message. */
public class JourReplyViewModel extends ViewModel {

    /**
     * Holds either the backend's message or the callback's error text. Observers cannot tell from
     * the value whether the reply was accepted.
     */
    public final MutableLiveData<String> mCommentData = new MutableLiveData<>();

    interface ApiReply {
        @FormUrlEncoded
        @POST("service/app/29/journa/reply")
        Call<ApiResponse<JsonElement>> reply(@Field("id") String journaId, @Field("content") String content);
    }

    public void releaseJournaReply(String journaId, String content) {
        BaseApi.create(ApiReply.class).reply(journaId, content).enqueue(new BaseCallBack<ApiResponse<JsonElement>>() {
            @Override
            public void onSdSuccess(ApiResponse<JsonElement> response) {
                // Set without checking the response status, so a rejected reply also arrives here
                // as its message.
                mCommentData.setValue(response.getMsg());
            }

            @Override
            public void onError(String res) {
                mCommentData.setValue(res);
            }
        });
    }
}
