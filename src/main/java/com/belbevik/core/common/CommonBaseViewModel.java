/*
 * ViewModel that sends like, favorite, comment, report, share-card, version and config requests
 * through the CommonRepository singleton and publishes each result to an UnPeekLiveData field that
 * the UI observes. Callbacks run off the main thread path, so every result goes out through
 * postValue. Several requests share one output field: mLikeLiveData, unlikeData, favoritesData and
 * cardFileData are each fed by more than one method, so an observer cannot tell which request
 * produced a value. The null-allowing fields addSubData, cardFileData, versionLiveData and mapData
 * receive null to signal a failed or empty result.
 */
package com.belbevik.core.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.bean.UpdateBean;
import com.belbevik.core.common.adapter.widgets.CommentDetailBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsCollectBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsLikeBean;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class CommonBaseViewModel extends BaseViewModel {

    /**
     * New like count after a like: customLike and articleLike compute it locally as praiseNum + 1,
     * while politicsPriase posts the count returned by the server.
     */
    public final UnPeekLiveData<Integer> mLikeLiveData = new UnPeekLiveData<>();
    /**
     * Count after an unlike, from cancleLike and articleCancleLike (praiseNum - 1) or from
     * politicsCanclePriase (server count).
     */
    public final UnPeekLiveData<Integer> unlikeData = new UnPeekLiveData<>();
    /**
     * Receives a server message string: customFavorites posts the response data, and
     * politicsFavorites posts the message inside the returned bean.
     */
    public final UnPeekLiveData<String> favoritesData = new UnPeekLiveData<>();
    public final UnPeekLiveData<String> unfavoritesData = new UnPeekLiveData<>();
    public final UnPeekLiveData<String> commentData = new UnPeekLiveData<>();
    public final UnPeekLiveData<String> mCommentPriseData = new UnPeekLiveData<>();
    public final UnPeekLiveData<Integer> reportLiveData = new UnPeekLiveData<>();
    /**
     * Subscription state taken from the "data" object, or null when the request fails.
     */
    public final UnPeekLiveData<Integer> addSubData = new UnPeekLiveData.Builder<Integer>().setAllowNullValue(true).create();
    /**
     * Decoded share card image from any of the four share requests, or null on request error, read
     * error or undecodable bytes.
     */
    public final UnPeekLiveData<Bitmap> cardFileData = new UnPeekLiveData.Builder<Bitmap>().setAllowNullValue(true).create();
    public final UnPeekLiveData<UpdateBean> versionLiveData = new UnPeekLiveData.Builder<UpdateBean>().setAllowNullValue(true).create();
    public final UnPeekLiveData<JsonObject> shareScoreData = new UnPeekLiveData<>();
    public final UnPeekLiveData<JsonObject> shopAdData = new UnPeekLiveData.Builder<JsonObject>().setAllowNullValue(true).create();
    public final UnPeekLiveData<String> mCommentNumber = new UnPeekLiveData<>();
    public final UnPeekLiveData<List<CommentDetailBean>> mCommentData = new UnPeekLiveData.Builder<List<CommentDetailBean>>().setAllowNullValue(true).create();
    public final UnPeekLiveData<Map<String, List<CommentDetailBean>>> mCommentData_map = new UnPeekLiveData.Builder<Map<String,List<CommentDetailBean>>>().setAllowNullValue(true).create();
    /**
     * Comment response keyed by the program id it was requested for, so an observer can match it
     * to the right item.
     */
    public final UnPeekLiveData<Map<String,JsonObject>> mapData = new UnPeekLiveData.Builder<Map<String,JsonObject>>().setAllowNullValue(true).create();

    /**
     * Posts praiseNum + 1 only when the status is 1, so 5 becomes 6; any other status posts
     * nothing and shows no toast. The repository receives id first and type second, the reverse of
     * this method's parameters.
     */
    public void customLike(String type, String id, int praiseNum) {
        CommonRepository.instance().customLikeRequest(id, type, new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> response) {
                if (response.getStatus() == 1) {
                    mLikeLiveData.postValue(praiseNum + 1);
                }
            }
        });
    }

    /**
     * Mirrors customLike with praiseNum - 1 posted to unlikeData; a failed status is silent.
     */
    public void cancleLike(String type, String id, int praiseNum) {
        CommonRepository.instance().cancleLikeRequest(id, type, new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> response) {
                if (response.getStatus() == 1) {
                    unlikeData.postValue(praiseNum - 1);
                }
            }
        });
    }

    /**
     * Sends the fixed type "4" with the id; on any status other than 1 the server message is shown
     * as a toast and no count is posted.
     */
    public void articleLike(String id, int praiseNum) {
        CommonRepository.instance().articleLikeRequest("4",id, new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> response) {
                if (response.getStatus() == 1) {
                    mLikeLiveData.postValue(praiseNum + 1);
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        });
    }

    /**
     * Posts praiseNum - 1 to unlikeData on status 1, otherwise toasts the server message.
     */
    public void articleCancleLike(String id, int praiseNum) {
        CommonRepository.instance().articleCancleLikeRequest(id, new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> response) {
                if (response.getStatus() == 1) {
                    unlikeData.postValue(praiseNum - 1);
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        });
    }

    /**
     * Posts the response data whatever the status, so observers must check the value themselves.
     */
    public void report(String id, String type, String reason, String remark) {
        CommonRepository.instance().report(id, type, reason, remark, new BaseCallBack<ApiResponse<Integer>>() {
            @Override
            public void onSdSuccess(ApiResponse<Integer> response) {
                reportLiveData.postValue(response.getData());
            }
        });
    }

    /**
     * Arguments are passed on reordered as id, type, title, opentype; only status 1 posts, other
     * statuses toast the server message.
     */
    public void customFavorites(String title, String opentype, String id, String type) {
        CommonRepository.instance().customFavoritesRequest(id, type, title, opentype, new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> response) {
                if (response.getStatus() == 1) {
                    favoritesData.postValue(response.getData());
                } else {
                    ToastUtils.showShort(response.getMsg());
                }

            }
        });
    }

    /**
     * Posts only on status 1; failures are silent.
     */
    public void customCancleFavorites(String type, String id) {
        CommonRepository.instance().customCancleFavoritesRequest(id, type, new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> response) {
                if (response.getStatus() == 1) {
                    unfavoritesData.postValue(response.getData());
                }
            }
        });
    }

    /**
     * Both branches read the message from the data bean, so the response must carry a bean even
     * when the status is not 1.
     */
    public void politicsFavorites(String id) {
        CommonRepository.instance().politicsFavoritesRequest(id, new BaseCallBack<ApiResponse<PoliticsCollectBean>>() {
            @Override
            public void onSdSuccess(ApiResponse<PoliticsCollectBean> response) {
                if (response.getStatus() == 1) {
                    favoritesData.postValue(response.getData().getMsg());
                } else {
                    ToastUtils.showShort(response.getData().getMsg());
                }

            }
        });
    }

    /**
     * Shortcut that fills in the module "article".
     */
    public void toComment(String id, String type, String content) {
        toComment(id, type, "article", content);
    }

    /**
     * Reads "comment" and the nested "score"."score" before checking "code", so all three must be
     * present even on failure. With code 1 and a score of 5 it posts "获得5积分"; with code 1 and a
     * score of 0 it posts the comment text; any other code shows the comment text as a toast.
     */
    public void toComment(String id, String type, String module, String content) {
        CommonRepository.instance().toCommentRequest(id, type, module, content,new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject response) {
                String msg = response.get("comment").getAsString();
                int score = response.get("score").getAsJsonObject().get("score").getAsInt();
                if (response.get("code").getAsInt() == 1) {
                    if(score > 0) {
                        commentData.postValue("获得" + score + "积分");
                    }else {
                        commentData.postValue(msg);
                    }
                } else {
                    ToastUtils.showShort(msg);
                }
            }
        });
    }
    /**
     * Posts the server's praise count, parsed with Integer.parseInt, so a non-numeric count throws
     * NumberFormatException inside the callback.
     */
    public void politicsPriase(String id) {
        CommonRepository.instance().politicsPriase(id, new BaseCallBack<ApiResponse<PoliticsLikeBean>>() {
            @Override
            public void onSdSuccess(ApiResponse<PoliticsLikeBean> response) {
                if (response.getStatus() == 1) {
                    mLikeLiveData.postValue(Integer.parseInt(response.getData().getPraiseNum()));
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        });
    }
    /**
     * Posts the server's praise count to unlikeData instead of mLikeLiveData; a status other than
     * 1 toasts the message.
     */
    public void politicsCanclePriase(String id) {
        CommonRepository.instance().politicsPriase(id, new BaseCallBack<ApiResponse<PoliticsLikeBean>>() {
            @Override
            public void onSdSuccess(ApiResponse<PoliticsLikeBean> response) {
                if (response.getStatus() == 1) {
                    unlikeData.postValue(Integer.parseInt(response.getData().getPraiseNum()));
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        });
    }
    /**
     * The callback is passed first and classid and type last. If the response has no "data" object
     * nothing is posted; an error posts null so the observer still hears back.
     */
    public void requestAddSub(String classid,int type){
        CommonRepository.instance().requestAddSub(new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject response) {
                JsonObject jsonObject = response.getAsJsonObject("data");
                if(jsonObject != null){
                    int state = jsonObject.get("state").getAsInt();
                    addSubData.postValue(state);
                }
            }

            @Override
            public void onError(String res) {
                super.onError(res);
                addSubData.postValue(null);
            }
        },classid,type);
    }

    /**
     * 资讯
     * @param id
     */
    public void getArticleShare(String id){
        // The four share methods differ only in the repository request; all hand the body to
        // getCardBitmap and post null on error.
        CommonRepository.instance().getArticleShare(id,new BaseCallBack<ResponseBody>() {
            @Override
            public void onSdSuccess(ResponseBody response) {
                getCardBitmap(response,id);
            }

            @Override
            public void onError(String res) {
                super.onError(res);
                cardFileData.postValue(null);
            }
        });
    }

    /**
     * 直播
     * @param id
     */
    public void getLiveShare(String id){
        CommonRepository.instance().getLiveShare(id,new BaseCallBack<ResponseBody>() {
            @Override
            public void onSdSuccess(ResponseBody response) {
                getCardBitmap(response,id);
            }

            @Override
            public void onError(String res) {
                super.onError(res);
                cardFileData.postValue(null);
            }
        });
    }

    /**
     * TV
     * @param id
     * @param type
     */
    public void getTVShare(String id,String type){
        CommonRepository.instance().getTVShare(id,type,new BaseCallBack<ResponseBody>() {
            @Override
            public void onSdSuccess(ResponseBody response) {
                getCardBitmap(response,id);
            }

            @Override
            public void onError(String res) {
                super.onError(res);
                cardFileData.postValue(null);
            }
        });
    }

    /**
     * 政务
     * @param id
     */
    public void getPoliticsShare(String id){
        CommonRepository.instance().getPoliticsShare(id,new BaseCallBack<ResponseBody>() {
            @Override
            public void onSdSuccess(ResponseBody response) {
                getCardBitmap(response,id);
            }

            @Override
            public void onError(String res) {
                super.onError(res);
                cardFileData.postValue(null);
            }
        });
    }

    /**
     * Reads the whole body into memory in 1024-byte chunks and decodes it as one image. OkHttp
     * reports -1 when the length is unknown, and then nothing is read or posted.
     */
    private void getCardBitmap(ResponseBody response,String id){
        try {
            if(response.contentLength() > 0){
                InputStream in = response.byteStream();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) != -1) {
                    bos.write(buf, 0, len);
                }
                bos.close();
                in.close();
                byte[] bytes = bos.toByteArray();
                // decodeByteArray returns null when the bytes are not a decodable image, and that
                // null is posted as it is.
                final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                cardFileData.postValue(bitmap);
            }
        } catch (IOException e) {
            // A read failure posts null so an observer waiting for the card still gets a result.
            cardFileData.postValue(null);
            e.printStackTrace();
        }
    }


    /**
     * Posts the response data even if it is null; a request error also posts null.
     */
    public void checkVersion(){
        CommonRepository.instance().checkVersion(new BaseCallBack<ApiResponse<UpdateBean>>() {
            @Override
            public void onSdSuccess(ApiResponse<UpdateBean> response) {
                versionLiveData.postValue(response.getData());
            }

            @Override
            public void onError(String res) {
                super.onError(res);
                versionLiveData.postValue(null);
            }
        });
    }

    /**
     * Passes the raw JSON response on without checking any status field.
     */
    public void countShareScore(String id,String module,String action){
        CommonRepository.instance().countShareScore(id,module,action,new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject response) {
                shareScoreData.postValue(response);
            }
        });
    }

    /**
     * Posts the raw config JSON to shopAdData with no status check.
     */
    public void getBaseConfig(){
        CommonRepository.instance().getBaseConfig(new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject response) {
                shopAdData.postValue(response);
            }
        });
    }
    /**
     * Parameters arrive as module, id but go to the repository as id, module.
     */
    public void getCommentNumber(String module, String id){
        CommonRepository.instance().getCommentNumber(id, module, new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> response) {
                mCommentNumber.postValue(response.getData());
            }
        });
    }

    /**
     * 新闻评论
     * @param programId
     * @param type
     */
    public void requestCommentall(final String programId, String type) {
        CommonRepository.instance().requestCommentall(programId, type, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject response) {
                // The whole response, not just its "data" member, is stored in the map under
                // programId, so one observer can serve many programs.
                if (!TextUtils.isEmpty(response.get("data").toString())) {
                    Map<String, JsonObject> map = new HashMap<>();
                    map.put(programId, response);
                    mapData.postValue(map);
                } else {
                    mapData.postValue(null);
                }
            }
        });
    }
}
