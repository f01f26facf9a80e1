/*
 * Fetches a news item's details, its HTML and text-to-speech audio through ApiNews calls, passing
 * each Call and the caller's callback to the inherited requestData. One shared instance keeps the
 * latest read call so cancleRead can stop it.
 */
package com.belbevik.news.compent.newsdetails;

import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.util.DeviceUtil;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class NewsDetailsRepository extends BaseRepository {


    /**
     * Created eagerly. All callers share requestNewsReadCall, so each requestRead replaces the
     * call stored by the one before.
     */
    private static final NewsDetailsRepository REPOSITORY = new NewsDetailsRepository();
    Call<JsonObject> requestNewsReadCall;

    public static NewsDetailsRepository instance() {
        return REPOSITORY;
    }

    public void request(BaseCallBack<ApiResponse<NewsDetail>> callback,String newsId) {
        // Without a logged-in user, both tokens go to the server as empty strings.
        String memberToken = "",token = "";
        UserEntity userEntity = BaseApp.getInstance().getUserEntity();
        if (null != userEntity) {
            token = userEntity.getToken();
            memberToken = userEntity.getMemberToken();
        }

        Call<ApiResponse<NewsDetail>> call = ApiNews.init().requestNewsDetails(newsId,
                getRequest(), token, memberToken,BaseApp.orgid);
        requestData(call, callback);
    }

    /**
     * Builds a JSON string of device details, such as OS, device id, network type and app version.
     * A JSONException makes it return null, and that null is still passed to requestNewsDetails.
     */
    private String getRequest() {
        try {
            JSONObject re = new JSONObject();
            re.put("os", DeviceUtil.getSystemName());
            re.put("imei", DeviceUtil.getDeviceId());
            re.put("osversion", DeviceUtil.getVersionId());
            re.put("network", DeviceUtil.getAPNType());
            re.put("version", DeviceUtil.getVersionCode());
            re.put("core", "2.2.2");
            return re.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void requestHtml(BaseCallBack<ApiResponse<String>> callback,String newsId){
        Call<ApiResponse<String>> respCall = ApiNews.init().requestNewsHtml(newsId);
        requestData(respCall,callback);
    }

    // Text-to-speech request for the news content; the call is kept so it can be cancelled
    public void requestRead(BaseCallBack<JsonObject> callback,String content){
        requestNewsReadCall = ApiNews.init()
                .requestNewsRead(ApiConstance.API_CORE + "service/app/29/readnews/textToSpeech", content);
        requestData(requestNewsReadCall,callback);
    }

    public void cancleRead(){
        Call<JsonObject> readCall = this.requestNewsReadCall;
        // Cancels only a call that has been started. The field stays null until requestRead runs.
        if (readCall != null && readCall.isExecuted()) {
            this.requestNewsReadCall.cancel();
        }
    }

}
