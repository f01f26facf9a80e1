/*
 * Runs the volunteer home's network calls through one shared instance. Each method builds a call
 * from ApiHome and passes it to run, which tells the callback that loading starts and then hands
 * the call to the inherited requestData. Member calls add the signed-in user's token, read afresh
 * on each request.
 */
package com.belbevik.component_volunteer.net;

import com.belbevik.component_volunteer.home.bean.ConfigBean;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.bean.UpdateBean;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.google.gson.JsonObject;

import okhttp3.FormBody;
import retrofit2.Call;

/** The volunteer home's backend calls; the signed-in user's token goes with the member calls. */
public class HomeRepository extends BaseRepository {

    /**
     * Created when the class loads; it declares no fields beyond this one, so every caller shares
     * it.
     */
    private static final HomeRepository REPOSITORY = new HomeRepository();

    public static HomeRepository instance() {
        return REPOSITORY;
    }

    private static String token() {
        UserEntity user = BaseApp.getInstance().getUserEntity();
        // With no user signed in the token is an empty string, so the request still goes out with
        // an empty token rather than stopping here.
        return user == null ? "" : user.getToken();
    }

    private <T> void run(Call<T> call, BaseCallBack<T> callBack) {
        // onPreLoad runs on the calling thread before requestData is called, so the callback can
        // show a loading state first.
        callBack.onPreLoad();
        requestData(call, callBack);
    }

    public void getCitys(BaseCallBack<JsonObject> callBack) {
        run(ApiHome.init().getCitys(), callBack);
    }

    public void getActs(String lon, String lat, String page, String size, String distance, BaseCallBack<JsonObject> callBack) {
        run(ApiHome.init().getActs(lon, lat, page, size, distance), callBack);
    }

    public void getNews(String page, String number, BaseCallBack<JsonObject> callBack) {
        run(ApiHome.init().getNews(page, number), callBack);
    }

    public void getMobileHome(BaseCallBack<JsonObject> callBack) {
        run(ApiHome.init().getMobileHome(token()), callBack);
    }

    public void checkSignCode(String data, BaseCallBack<JsonObject> callBack) {
        run(ApiHome.init().checkSignCode(token(), data), callBack);
    }

    public void unionSign(FormBody body, BaseCallBack<JsonObject> callBack) {
        run(ApiHome.init().unionSign(token(), body), callBack);
    }

    /**
     * Unlike the other member calls, this one takes its token from the caller. LoginViewModel uses
     * that to check the token stored on the device rather than the current user's token.
     */
    public void checkIsLogin(String token, BaseCallBack<JsonObject> callBack) {
        run(ApiHome.init().checkIsLogin(token), callBack);
    }

    public void getVolunteerNumber(BaseCallBack<JsonObject> callBack) {
        run(ApiHome.init().getVolunteerNumber(), callBack);
    }

    public void getZipVersion(BaseCallBack<ApiResponse<UpdateBean>> callBack, String version) {
        run(ApiHome.init().getZipVersion(version), callBack);
    }

    public void getBannerConfig(BaseCallBack<ApiResponse<ConfigBean>> callBack) {
        run(ApiHome.init().getBannerConfig(), callBack);
    }
}
