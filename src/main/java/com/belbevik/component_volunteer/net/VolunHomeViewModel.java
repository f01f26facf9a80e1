/*
 * Loads the volunteer home screen's data through HomeRepository and republishes each result on its
 * own UnPeekLiveData field, which the screen observes. Each request method passes an anonymous
 * BaseCallBack. Its onPreLoad posts true to loadMutableLiveData. The JsonObject callbacks check
 * for a numeric code of 1 before parsing the data field with Gson, and for other codes most of
 * them post nothing. The default MMKV store is state shared across calls: checkIsLogin reads and
 * rewrites the user_info entry, and getVolunteerNumber caches its first record under
 * VolunteerNumber so a failed or empty response can fall back to it. Values are sent with
 * postValue, so the callbacks can deliver from any thread.
 */
package com.belbevik.component_volunteer.net;

import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.belbevik.component_volunteer.home.bean.ActBean;
import com.belbevik.component_volunteer.home.bean.CityBean;
import com.belbevik.component_volunteer.home.bean.ConfigBean;
import com.belbevik.component_volunteer.home.bean.MemberBean;
import com.belbevik.component_volunteer.home.bean.VolunNewsBean;
import com.belbevik.component_volunteer.home.bean.VolunteerNumberBean;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.bean.UpdateBean;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.tencent.mmkv.MMKV;

import java.util.List;

import okhttp3.FormBody;

import org.json.JSONObject;

public class VolunHomeViewModel extends BaseViewModel {

    /**
     * Default MMKV instance; its user_info and VolunteerNumber keys are the only stored state this
     * class reads or writes.
     */
    protected MMKV mmkv = MMKV.defaultMMKV();


    public final UnPeekLiveData<List<CityBean>> mCityData = new UnPeekLiveData<>();

    public final UnPeekLiveData<List<ActBean>> mActData = new UnPeekLiveData<>();

    public final UnPeekLiveData<List<VolunNewsBean>> mNewsData = new UnPeekLiveData<>();

    public final UnPeekLiveData<MemberBean> mMemberData = new UnPeekLiveData<>();

    public final UnPeekLiveData<VolunteerNumberBean> mVolunteerNumberData = new UnPeekLiveData<>();

    /**
     * Built to accept null because checkSignCode posts null to signal a failed check, after
     * showing the error text.
     */
    public final UnPeekLiveData<String> mStringData = new UnPeekLiveData.Builder<String>()
            .setAllowNullValue(true)
            .create();

    /**
     * Accepts null because getBannerConfig posts null on a network error.
     */
    public final UnPeekLiveData<ConfigBean> configBeanData = new UnPeekLiveData.Builder<ConfigBean>()
            .setAllowNullValue(true)
            .create();

    /**
     * Receives the data string on success, a fixed failure text on any other code, or the raw
     * error message, so observers get a string in every outcome.
     */
    public final UnPeekLiveData<String> mSignData = new UnPeekLiveData<>();

    public final UnPeekLiveData<String> locationData = new UnPeekLiveData.Builder<String>()
            .setAllowNullValue(true)
            .create();

    /**
     * Accepts null because getZipVersion posts whatever getData returns.
     */
    public final UnPeekLiveData<UpdateBean> zipVersionLiveData = new UnPeekLiveData.Builder<UpdateBean>()
            .setAllowNullValue(true)
            .create();

    /**
     * Shared loading flag. Each request's onPreLoad posts true, and the error paths of getCitys,
     * getActs, getNews, getMobileHome and getVolunteerNumber post false.
     */
    public final UnPeekLiveData<Boolean> loadMutableLiveData = initLoadLiveData();


    /**
     * Fetches the city list and posts it to mCityData.
     */
    public void getCitys() {
        HomeRepository.instance().getCitys(new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(JsonObject res) {
                // Expects a body like {"code":1,"data":[...]}. A reply with no code field throws
                // here, because get returns null for it.
                int code = res.get("code").getAsInt();

                // Any other code posts nothing, so mCityData keeps its previous value.
                if (code == 1) {
                    JsonArray jsonArray = res.getAsJsonArray("data");
                    // The anonymous TypeToken keeps the List<CityBean> element type, which erasure
                    // would otherwise lose.
                    List<CityBean> cityData = GsonUtils.fromJson(jsonArray.toString(), new TypeToken<List<CityBean>>() {
                    }.getType());
                    mCityData.postValue(cityData);
                }
            }

            @Override
            public void onError(String errorMsg) {
                loadMutableLiveData.postValue(false);
            }
        });
    }

    /**
     * All arguments are passed to the repository as strings; the server interprets the paging and
     * distance values.
     */
    public void getActs(String lon, String lat, String page, String size, String distance) {
        HomeRepository.instance().getActs(lon, lat, page, size, distance, new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(JsonObject res) {

                int code = res.get("code").getAsInt();

                if (code == 1) {
                    // Pages arrive nested, for example {"code":1,"data":{"infos":[...]}}; only the
                    // infos array is parsed.
                    JsonObject jsonObject = res.getAsJsonObject("data");
                    JsonArray jsonArray = jsonObject.getAsJsonArray("infos");
                    List<ActBean> infos = GsonUtils.fromJson(jsonArray.toString(), new TypeToken<List<ActBean>>() {
                    }.getType());
                    mActData.postValue(infos);
                }
            }

            @Override
            public void onError(String errorMsg) {
                loadMutableLiveData.postValue(false);
            }
        });
    }

    /**
     * Same nested data.infos shape as getActs, parsed into VolunNewsBean items for mNewsData.
     */
    public void getNews(String page, String number) {
        HomeRepository.instance().getNews(page, number, new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(JsonObject res) {

                int code = res.get("code").getAsInt();

                if (code == 1) {
                    JsonObject jsonObject = res.getAsJsonObject("data");
                    JsonArray jsonArray = jsonObject.getAsJsonArray("infos");
                    List<VolunNewsBean> infos = GsonUtils.fromJson(jsonArray.toString(), new TypeToken<List<VolunNewsBean>>() {
                    }.getType());
                    mNewsData.postValue(infos);
                }
            }

            @Override
            public void onError(String errorMsg) {
                loadMutableLiveData.postValue(false);
            }
        });
    }

    public void getMobileHome() {
        HomeRepository.instance().getMobileHome(new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(JsonObject res) {
                // If the data or member object is missing, the exception lands in the catch below,
                // which discards it, so observers see no update.
                try {
                    int code = res.get("code").getAsInt();
                    if (code == 1) {
                        JsonObject dataObj = res.getAsJsonObject("data");
                        JsonObject memberObj = dataObj.getAsJsonObject("member");
                        MemberBean memberBean = GsonUtils.fromJson(memberObj.toString(), new TypeToken<MemberBean>() {
                        }.getType());
                        mMemberData.postValue(memberBean);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }

            @Override
            public void onError(String errorMsg) {
                loadMutableLiveData.postValue(false);
            }
        });
    }


    /**
     * The outcome always reaches mStringData: the alert text on code 1, or null after a toast
     * otherwise.
     */
    public void checkSignCode(String dataValue) {
        HomeRepository.instance().checkSignCode(dataValue, new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(JsonObject res) {
                int code = res.get("code").getAsInt();
                if (code == 1) {
                    JsonObject dataObj = res.getAsJsonObject("data");
                    String alertStr = dataObj.get("alert").getAsString();
                    mStringData.postValue(alertStr);
                } else {
                    // 请提示
                    String strMsg = res.get("errmsg").getAsString();
                    ToastUtils.showShort(strMsg);
                    mStringData.postValue(null);
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showShort(errorMsg);
                mStringData.postValue(null);
            }
        });
    }


    public void unionSign(String dataValue) {
        // The payload travels as a single form field named data.
        FormBody formBody = new FormBody.Builder().add("data", dataValue).build();
        HomeRepository.instance().unionSign(formBody, new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(JsonObject res) {
                int code = res.get("code").getAsInt();
                if (code == 1) {
                    String data = res.get("data").getAsString();
                    mSignData.postValue(data);
                } else {
                    mSignData.postValue("失败");
                }
            }

            @Override
            public void onError(String errorMsg) {
                mSignData.postValue(errorMsg);
            }
        });
    }

    /**
     * Sends the stored session token for verification, then refreshes or clears the stored
     * session. It returns without a request when user_info is empty or has no token key.
     */
    public void checkIsLogin() {
        String token;
        // 判断token是否存在
        String userInfo = mmkv.getString("user_info", "");
        if ("".equals(userInfo)) {
            return;
        }
        try {
            JSONObject jsonobj = new JSONObject(userInfo);
            if (!jsonobj.has("token")) {
                return;
            }
            token = jsonobj.getString("token");
            if (token == null) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If the stored text is not valid JSON, token stays null and the request below is
            // still sent with it.
            token = null;
        }


        HomeRepository.instance().checkIsLogin(token, new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(JsonObject res) {
                int code = res.get("code").getAsInt();

                //是否存在登录用户信息
                UserEntity userEntity = BaseApp.getInstance().getUserEntity();

                if (code == 1) {
                    JsonObject dataObj = res.getAsJsonObject("data");
                    // 校验通过更新一次token信息
                    String newToken = dataObj.get("token").getAsString();
                    if (null == userEntity) {
                        userEntity = new UserEntity();
                        userEntity.setToken(newToken);
                    } else {
                        userEntity.setToken(newToken);
                    }
                    // The whole data object replaces user_info, so the next call reads the token
                    // from the server's latest reply.
                    mmkv.encode("user_info", dataObj.toString());
                } else {
                    // 失败重新登录
                    mmkv.remove("user_info");
                }
            }

            // A network error leaves the stored session and every LiveData unchanged.
            @Override
            public void onError(String errorMsg) {
            }
        });
    }

    public void getVolunteerNumber() {
        HomeRepository.instance().getVolunteerNumber(new BaseCallBack<JsonObject>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(JsonObject res) {
                try {
                    int code = res.get("code").getAsInt();
                    if (code == 1) {
                        JsonArray jsonArray = res.getAsJsonArray("data");
                        List<VolunteerNumberBean> volunteerNumbers = GsonUtils.fromJson(jsonArray.toString(), new TypeToken<List<VolunteerNumberBean>>() {
                        }.getType());
                        // Only element 0 is posted and cached; for example, a list of three stores
                        // and posts the first. An empty or null list falls back to the cached
                        // copy, and then to null.
                        if (volunteerNumbers != null && volunteerNumbers.size() > 0) {
                            mmkv.encode("VolunteerNumber", GsonUtils.toJson(volunteerNumbers.get(0)));
                            mVolunteerNumberData.postValue(volunteerNumbers.get(0));
                        } else {
                            String number = mmkv.getString("VolunteerNumber", "");
                            if (number != null && number.length() > 0) {
                                VolunteerNumberBean numberBean = GsonUtils.fromJson(number, new TypeToken<VolunteerNumberBean>() {
                                }.getType());
                                mVolunteerNumberData.postValue(numberBean);
                            } else {
                                mVolunteerNumberData.postValue(null);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }

            @Override
            public void onError(String errorMsg) {
                loadMutableLiveData.postValue(false);
                // Same fallback as an empty list: the last cached record, or null if none was ever
                // stored.
                String number = mmkv.getString("VolunteerNumber", "");
                if (number != null && number.length() > 0) {
                    VolunteerNumberBean numberBean = GsonUtils.fromJson(number, new TypeToken<VolunteerNumberBean>() {
                    }.getType());
                    mVolunteerNumberData.postValue(numberBean);
                } else {
                    mVolunteerNumberData.postValue(null);
                }
            }
        });
    }

    /**
     * The version is passed after the callback. Errors are only logged, so observers receive
     * nothing on failure.
     */
    public void getZipVersion(String version) {
        HomeRepository.instance().getZipVersion(new BaseCallBack<ApiResponse<UpdateBean>>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(ApiResponse<UpdateBean> data) {
                // The result of getData is posted as is, including null.
                zipVersionLiveData.postValue(data.getData());
            }

            @Override
            public void onError(String errorMsg) {
                Log.e("qwh", "getZipVersionError:" + errorMsg);
            }
        }, version);
    }

    public void getBannerConfig() {
        HomeRepository.instance().getBannerConfig(new BaseCallBack<ApiResponse<ConfigBean>>() {
            @Override
            public void onPreLoad() {
                loadMutableLiveData.postValue(true);
            }

            @Override
            public void onSdSuccess(ApiResponse<ConfigBean> data) {
                // A success without data posts nothing, whereas onError posts null.
                if (null != data.getData()) {
                    configBeanData.postValue(data.getData());
                }
            }

            @Override
            public void onError(String errorMsg) {
                configBeanData.postValue(null);
            }
        });
    }

}
