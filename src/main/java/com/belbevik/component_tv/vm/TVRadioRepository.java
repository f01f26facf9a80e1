/*
 * Turns each TV or radio request into an ApiTV call and passes it, with a target LiveData, to
 * post, which runs it through BaseRepository.requestData. On success the target gets the response
 * data when status is 1, and null for any other status. On error it also gets null, so observers
 * must handle null. A single shared instance serves all callers.
 */
package com.belbevik.component_tv.vm;

import androidx.lifecycle.MutableLiveData;

import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;

/** The TV and radio requests; each posts its data, or null when it failed. */
public class TVRadioRepository extends BaseRepository {

    /**
     * An eagerly built singleton; the class has no instance state, so one shared object is enough.
     */
    private static final TVRadioRepository REPOSITORY = new TVRadioRepository();

    public static TVRadioRepository instance() {
        return REPOSITORY;
    }

    public void channels(String type, MutableLiveData target) {
        // BaseApp.orgid is read at call time, so the current org goes with each request.
        post(ApiTV.init().channels(type, BaseApp.orgid), target);
    }

    public void program(String type, int channelId, long timeMillis, MutableLiveData target) {
        // The day is taken in the default time zone, and Locale.ROOT keeps ASCII digits whatever
        // the device language is.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(timeMillis));
        post(ApiTV.init().program(type, channelId, date), target);
    }

    public void shows(String type, int channelId, MutableLiveData target) {
        post(ApiTV.init().shows(type, channelId), target);
    }

    public void onDemand(String type, Map<String, Object> map, MutableLiveData target) {
        post(ApiTV.init().onDemand(type, map), target);
    }

    public void heartbeat(String url) {
        // The result goes to a fresh LiveData that nobody observes, so the reply is dropped.
        post(ApiTV.init().heartbeat(url), new MutableLiveData<>());
    }

    @SuppressWarnings("unchecked")
    private <T> void post(Call<ApiResponse<T>> call, MutableLiveData target) {
        requestData(call, new BaseCallBack<ApiResponse<T>>() {
            @Override
            public void onSdSuccess(ApiResponse<T> response) {
                // Any status other than 1 counts as a failure and posts null, the same as a
                // network error.
                target.setValue(response.getStatus() == 1 ? response.getData() : null);
            }

            @Override
            public void onError(String res) {
                // Calls super.onError so BaseCallBack's own error handling runs before null is
                // posted.
                super.onError(res);
                target.setValue(null);
            }
        });
    }
}
