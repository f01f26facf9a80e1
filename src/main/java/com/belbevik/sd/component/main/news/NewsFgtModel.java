/*
 * Holds the LiveData a widget-list screen observes. requestConfig fetches the org's base
 * configuration and posts its "data" object as a JSONObject. requestList fetches one page of
 * widgets, stores the page number in page, and posts that page's array, or null on failure.
 */
package com.belbevik.sd.component.main.news;

import androidx.lifecycle.MutableLiveData;

import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.common.CommonRepository;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.sd.component.main.MainRepository;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

/** A tab's widget list page by page, and the org's base configuration (gray mode etc.). */
public class NewsFgtModel extends BaseViewModel {
    public final MutableLiveData<JSONObject> baseConfigData = new MutableLiveData<>();
    /** The page just loaded; null when the request failed. */
    public final MutableLiveData<JsonArray> listData = new MutableLiveData<>();
    /**
     * Set before the request is sent, so an observer can tell page 1 from a later page. A newer
     * request overwrites it even while an earlier one is still pending.
     */
    public int page;

    public void requestConfig() {
        CommonRepository.instance().getBaseConfig(new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject response) {
                // Only an object-valued "data" is posted; a missing or non-object value leaves
                // baseConfigData unchanged.
                if (response.has("data") && response.get("data").isJsonObject()) {
                    try {
                        baseConfigData.postValue(new JSONObject(response.get("data").toString()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /** Page 1 starts over, later pages continue the list. */
    public void requestList(String kind, String param, int page) {
        this.page = page;
        MainRepository.instance().widgets(kind, param, page, new BaseCallBack<ApiResponse<JsonArray>>() {
            @Override
            public void onSdSuccess(ApiResponse<JsonArray> response) {
                // Only status 1 counts as success. Any other status posts null, like a transport
                // error, so observers get a single failure signal.
                listData.postValue(response.getStatus() == 1 ? response.getData() : null);
            }

            @Override
            public void onError(String res) {
                listData.postValue(null);
            }
        });
    }
}
