package com.belbevik.core.base;

import com.belbevik.core.net.BaseCallBack;

import retrofit2.Call;

/** Base of the repositories: runs a backend call and answers on the main thread. */
public class BaseRepository {

    protected <T> void requestData(Call<T> call, BaseCallBack<T> callback) {
        call.enqueue(callback);
    }
}
