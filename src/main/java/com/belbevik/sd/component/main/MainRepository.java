/*
 * A process-wide singleton that turns each main-screen request into an ApiMain call and passes it,
 * with the caller's callback, to the inherited requestData. The config requests read BaseApp.orgid
 * at call time, so it must be set before they run.
 */
package com.belbevik.sd.component.main;

import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsSettingBean;
import com.belbevik.core.entity.MainNavigationEntity;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.google.gson.JsonArray;

import java.util.List;

public class MainRepository extends BaseRepository {

    /**
     * Created eagerly when the class loads. instance always returns this same object.
     */
    private static final MainRepository REPOSITORY = new MainRepository();

    public static MainRepository instance() {
        return REPOSITORY;
    }

    public void bottomNav(BaseCallBack<ApiResponse<List<MainNavigationEntity>>> callBack) {
        // init is called on every request. BaseApp.orgid is read now, not when the repository was
        // built.
        requestData(ApiMain.init().bottomNav(BaseApp.orgid), callBack);
    }

    public void isLogin(String token, BaseCallBack<ApiResponse<UserEntity>> callBack) {
        requestData(ApiMain.init().isLogin(token), callBack);
    }

    public void mediaKey(BaseCallBack<ApiResponse<String>> callBack) {
        requestData(ApiMain.init().mediaKey(BaseApp.orgid), callBack);
    }

    public void whiteList(BaseCallBack<ApiResponse<List<String>>> callBack) {
        requestData(ApiMain.init().whiteList(BaseApp.orgid), callBack);
    }

    public void politicsSetting(BaseCallBack<ApiResponse<PoliticsSettingBean>> callBack) {
        requestData(ApiMain.init().politicsSetting(BaseApp.orgid), callBack);
    }

    public void widgets(String kind, String param, int page, BaseCallBack<ApiResponse<JsonArray>> callBack) {
        requestData(ApiMain.init().widgets(kind, param, page), callBack);
    }
}
