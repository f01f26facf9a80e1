package com.belbevik.core.net;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A backend call's answer: the body of a successful HTTP answer, or an error text. */
public abstract class BaseCallBack<T> implements Callback<T> {

    public abstract void onSdSuccess(T response);

    /** Runs before the request is sent (where a repository calls it). */
    public void onPreLoad() {
    }

    public void onError(String res) {
        Log.e("BaseCallBack", "request failed: " + res);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful() && response.body() != null) {
            onSdSuccess(response.body());
        } else {
            onError(response.code() + " " + response.message());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (!call.isCanceled()) {
            onError(String.valueOf(t.getMessage()));
        }
    }
}
