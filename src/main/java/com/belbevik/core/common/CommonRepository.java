/*
 * A single instance turns each user action into one ApiCommon call and queues it through
 * requestData, passing the caller's callback on unchanged. Actions that need an identity add
 * token(), which is read from BaseApp on every call, so signing in or out takes effect with the
 * next request. Share cards fix the module name for each kind of content. Version and config
 * requests carry the app version and organisation id instead of a token.
 */
package com.belbevik.core.common;

import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.bean.UpdateBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsCollectBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsLikeBean;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.blankj.utilcode.util.AppUtils;
import com.google.gson.JsonObject;

import okhttp3.ResponseBody;

/** The backend calls behind CommonBaseViewModel; the signed-in user's token goes with each action. */
public class CommonRepository extends BaseRepository {

    private static final CommonRepository REPOSITORY = new CommonRepository();

    public static CommonRepository instance() {
        return REPOSITORY;
    }

    /**
     * With nobody signed in this gives "", and the request still goes out with an empty token.
     */
    private static String token() {
        UserEntity user = BaseApp.getInstance().getUserEntity();
        return user == null ? "" : user.getToken();
    }

    public void customLikeRequest(String id, String type, BaseCallBack<ApiResponse<String>> callBack) {
        // type becomes the module field. For example, customLikeRequest("12", "7", cb) sends
        // module=7 and id=12.
        requestData(ApiCommon.init().like(type, id, token()), callBack);
    }

    public void cancleLikeRequest(String id, String type, BaseCallBack<ApiResponse<String>> callBack) {
        requestData(ApiCommon.init().cancelLike(type, id, token()), callBack);
    }

    /** Articles are liked under the module code the caller gives ("4"). */
    public void articleLikeRequest(String module, String id, BaseCallBack<ApiResponse<String>> callBack) {
        // The module is whatever the caller passes, such as "4" for articles.
        requestData(ApiCommon.init().like(module, id, token()), callBack);
    }

    public void articleCancleLikeRequest(String id, BaseCallBack<ApiResponse<String>> callBack) {
        // Cancelling sends module "4" whatever module the like was made under.
        requestData(ApiCommon.init().cancelLike("4", id, token()), callBack);
    }

    public void report(String id, String type, String reason, String remark, BaseCallBack<ApiResponse<Integer>> callBack) {
        requestData(ApiCommon.init().report(id, type, reason, remark, token()), callBack);
    }

    public void customFavoritesRequest(String id, String type, String title, String opentype, BaseCallBack<ApiResponse<String>> callBack) {
        requestData(ApiCommon.init().favorites(id, type, title, opentype, token()), callBack);
    }

    public void customCancleFavoritesRequest(String id, String type, BaseCallBack<ApiResponse<String>> callBack) {
        requestData(ApiCommon.init().cancelFavorites(id, type, token()), callBack);
    }

    public void politicsFavoritesRequest(String id, BaseCallBack<ApiResponse<PoliticsCollectBean>> callBack) {
        requestData(ApiCommon.init().politicsCollect(id, token()), callBack);
    }

    public void toCommentRequest(String id, String type, String module, String content, BaseCallBack<JsonObject> callBack) {
        requestData(ApiCommon.init().comment(id, type, module, content, token()), callBack);
    }

    public void politicsPriase(String id, BaseCallBack<ApiResponse<PoliticsLikeBean>> callBack) {
        requestData(ApiCommon.init().politicsPraise(id, token()), callBack);
    }

    /**
     * The callback comes first here, before the class id and the numeric type.
     */
    public void requestAddSub(BaseCallBack<JsonObject> callBack, String classid, int type) {
        requestData(ApiCommon.init().subscribe(classid, type, token()), callBack);
    }

    public void getArticleShare(String id, BaseCallBack<ResponseBody> callBack) {
        // No type is passed, so the card is asked for by module and id alone.
        requestData(ApiCommon.init().shareCard("article", id, null), callBack);
    }

    public void getLiveShare(String id, BaseCallBack<ResponseBody> callBack) {
        requestData(ApiCommon.init().shareCard("live", id, null), callBack);
    }

    public void getTVShare(String id, String type, BaseCallBack<ResponseBody> callBack) {
        // TV cards are the only ones that also pass a type.
        requestData(ApiCommon.init().shareCard("tv", id, type), callBack);
    }

    public void getPoliticsShare(String id, BaseCallBack<ResponseBody> callBack) {
        requestData(ApiCommon.init().shareCard("govAsk", id, null), callBack);
    }

    public void checkVersion(BaseCallBack<ApiResponse<UpdateBean>> callBack) {
        // Sends "android" with the installed version name, so the backend can tell whether an
        // UpdateBean applies.
        requestData(ApiCommon.init().version("android", AppUtils.getAppVersionName()), callBack);
    }

    public void countShareScore(String id, String module, String action, BaseCallBack<JsonObject> callBack) {
        requestData(ApiCommon.init().shareScore(id, module, action, token()), callBack);
    }

    public void getBaseConfig(BaseCallBack<JsonObject> callBack) {
        // BaseApp.orgid is read at call time, so it must be set before this runs.
        requestData(ApiCommon.init().baseConfig(BaseApp.orgid), callBack);
    }

    public void getCommentNumber(String id, String module, BaseCallBack<ApiResponse<String>> callBack) {
        // Counting and listing comments need no token.
        requestData(ApiCommon.init().commentCount(id, module), callBack);
    }

    public void requestCommentall(String programId, String type, BaseCallBack<JsonObject> callBack) {
        requestData(ApiCommon.init().commentList(programId, type), callBack);
    }
}
