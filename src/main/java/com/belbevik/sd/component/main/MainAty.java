/*
 * Runs the app's main screen, where a bottom navigation bar creates or reuses one fragment per tab
 * and swaps them inside a single container. Startup sends configuration, login, version, menu,
 * politics and push-key requests, and caches their LiveData results in MMKV or on BaseApp. When
 * BaseApp.isVolun is set, startup also restores a downloaded HTML bundle, fetches any newer one,
 * starts location tracking and watches for home-refresh signals. A tab selection goes from
 * bottomView's listener to status-bar styling, then to setBottomFragment or straight to
 * showFragment, which tracks the visible tab in currentFragment. Notification payloads from
 * onCreate and onNewIntent are parsed by push, and back presses go through a two-press exit window
 * held in isExit.
 */
package com.belbevik.sd.component.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.component_others.activity.PaikeFragment;
import com.belbevik.component_others.topic.TopicFragment;
import com.belbevik.component_politics.askPolitics.fragment.MediaRankFragment;
import com.belbevik.component_users.MeFragment;
import com.belbevik.component_users.MessageFragment;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.component_volunteer.home.VolunteerHomeFragment;
import com.belbevik.component_volunteer.home.bean.LocationBean;
import com.belbevik.component_volunteer.net.VolunHomeViewModel;
import com.belbevik.component_volunteer.utils.BackToHomeViewModel;
import com.belbevik.component_volunteer.utils.NetPath;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.bean.UpdateBean;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.core.common.adapter.widgets.banner.VideoModel;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsSettingBean;
import com.belbevik.core.countyserver.CountyServerFgt;
import com.belbevik.core.entity.MainNavigationEntity;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.player.ui.sdplayer.SDBasePlayer;
import com.belbevik.core.service.RadioService;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.LocationUtils;
import com.belbevik.core.util.MobRegisterIdListener;
import com.belbevik.core.view.UpdateDialog;
import com.belbevik.core.vm.AppUserViewModel;
import com.belbevik.core.vm.AtyIntentViewModel;
import com.belbevik.core.vm.FontSizeViewModel;
import com.belbevik.sd.R;
import com.belbevik.sd.R2;
import com.belbevik.sd.component.main.news.NewsFgtModel;
import com.belbevik.sd.component.main.news.NewsFragment;
import com.belbevik.sd.component.main.politics.PoliticsViewModel;
import com.belbevik.sd.jpush.MessageExtras;
import com.belbevik.sd.view.BottomView;
import com.belbevik.xtjs_android.file.JsZipUtils;
import com.belbevik.xtjs_android.sync.ProgressJSListener;
import com.belbevik.xtjs_android.sync.SyncUtil;
import com.lzf.easyfloat.EasyFloat;
import com.mob.pushsdk.MobPushUtils;
import com.taobao.sophix.SophixManager;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainAty extends BaseAty {
    /**
     * MMKV key for the agreement flag; delectOtherFile writes "agree" under it only while it is
     * empty and write-storage permission is not granted.
     */
    public static final String USER_AGREEMENT = "user_agreement";
    /**
     * Static, so every instance shares it; exitApp uses it only to clear isExit two seconds after
     * the first back press.
     */
    private static Handler handler = new Handler();
    /**
     * Default MMKV instance, assigned first thing in onCreate; every cached value in this class is
     * read and written through it.
     */
    MMKV mmkv;
    /**
     * Of these tab fragment fields, only newsFragment is reused by setBottomFragment when set; the
     * others are rebuilt on each call, though the nav listener first tries to reuse a fragment by
     * its tag.
     */
    private Fragment newsFragment;
    private Fragment articleListFragment;
    private Fragment articleTabFragment;
    private Fragment articleCatesFragment;
    private Fragment politicsFragment;
    private Fragment gaFragment;
    private Fragment liveFragment;
    private Fragment meFragment;
    private Fragment webFragment;
    private Fragment volunteerHomeFragment;
    private Fragment paikeFragment;
    private Fragment tvRadioFragment;
    private Fragment tvFragment;
    private Fragment radioFragment;
    private Fragment shortVideoFragment;
    private Fragment topicFragment;
    private Fragment serviceFragment;
    private Fragment commonArticleFragment;
    private Fragment messageFragment;
    private Fragment mediaRankFragment;
    /**
     * Bound by ButterKnife.bind after setContentView, so it is null before that point in onCreate.
     */
    @BindView(R2.id.bottomView)
    BottomView bottomView;
    private FontSizeViewModel fontSizeViewModel;
    private MainViewModel mainViewModel;
    private AppUserViewModel appUserViewModel;
    private UsersViewModel usersViewModel;
    /**
     * The fragment showFragment last made visible; null until the first tab is selected, so the
     * first show hides nothing.
     */
    private Fragment currentFragment;
    private List<MainNavigationEntity> data;
    private BaseApp application;
    private CommonBaseViewModel commonBaseViewModel;
    private VolunHomeViewModel homeViewModel;
    private FragmentManager manager;
    /**
     * Bundle version read from MMKV ("0.0.0" when nothing has been stored yet); delectOtherFile
     * keeps only cached paths that contain this text.
     */
    private String zipVersion;
    private UserEntity userEntity;
    private int currentTheme;
    private BackToHomeViewModel backToHomeViewModel;
    /**
     * Starts empty and is replaced when the politics settings arrive; an "osps" tab built before
     * that response gets the empty list.
     */
    private List<PoliticsSettingBean.TabBean> politicsTabs = new ArrayList<>();
    private PoliticsViewModel politicsViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Marks the location SDK's privacy terms as shown and agreed; both calls run before
        // LocationUtils.startLoaction further down.
        AMapLocationClient.updatePrivacyAgree(getApplicationContext(), true);
        AMapLocationClient.updatePrivacyShow(getApplicationContext(), true, true);
        mmkv = MMKV.defaultMMKV();
        BaseApp.mainAty = this;
        commonBaseViewModel = getAtyScopeVM(CommonBaseViewModel.class);
        application = (BaseApp) getApplication();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView so that bottomView resolves against the inflated layout.
        ButterKnife.bind(this);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // Status bar height is stored in dp, e.g. 72 px on a density-3 screen is stored as 24.
        mmkv.encode("varHeight", ConvertUtils.px2dp(BarUtils.getStatusBarHeight()));
        // Volunteer-only startup: bundle cleanup and update, location, member flags and base
        // config.
        if (BaseApp.isVolun) {
            // Read before delectOtherFile, which compares cached file paths against this value.
            zipVersion = mmkv.getString("zip_version", "0.0.0");
            //清理旧版本的zip缓存
            delectOtherFile();
            //获取home包版本信息
            homeViewModel = getAtyScopeVM(VolunHomeViewModel.class);
            // The answer arrives in zipVersionLiveData, observed below; a non-null result starts
            // downZip.
            homeViewModel.getZipVersion(zipVersion);
            LocationUtils.startLoaction(MainAty.this, new LocationUtils.LocationUtilsInterface() {
                @Override
                public void locationChange(AMapLocation aMapLocation) {
                    // Error code 0 is a successful fix; coordinates become strings by
                    // concatenation, e.g. latitude 30.5 is stored as "30.5".
                    if (aMapLocation.getErrorCode() == 0) {
                        LocationBean bean = new LocationBean();
                        bean.setProvince(aMapLocation.getProvince());
                        bean.setCity(aMapLocation.getCity());
                        bean.setLatitude("" + aMapLocation.getLatitude());
                        bean.setLongitude("" + aMapLocation.getLongitude());
                        bean.setAdCode(aMapLocation.getAdCode());
                        bean.setCityCode(aMapLocation.getCityCode());
                        bean.setCountry(aMapLocation.getCountry());
                        bean.setDistrict(aMapLocation.getDistrict());
                        Log.e("qwh","定位："+ GsonUtils.toJson(bean));
                        mmkv.putString("location_info", GsonUtils.toJson(bean));
                        // The empty string acts only as a signal that location_info has just been
                        // refreshed.
                        homeViewModel.locationData.postValue("");
                    } else {
                        // On failure the error is only logged, and location_info keeps whatever it
                        // held before.
                        Log.e("qwh","定位错误:location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());


                    }
                }
            });
            userEntity = BaseApp.getInstance().getUserEntity();
            backToHomeViewModel = BaseVMProvider.getAppVM(BackToHomeViewModel.class);
            // A true backHome selects the "wmsj_home" tab, which runs the nav listener just as a
            // user tap would.
            backToHomeViewModel.backHome.observe(MainAty.this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    if (aBoolean) {
                        bottomView.selectItem("wmsj_home");
                    }
                }
            });
            backToHomeViewModel.userRefresh.observe(MainAty.this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    if (aBoolean) {
                        homeViewModel.getMobileHome();
                    }
                }
            });
            // Chain: a non-null user posted app-wide sets userRefresh to true, and the observer
            // above then reloads the mobile home, so logging in refreshes the volunteer home.
            getAppScopeVM(AppUserViewModel.class).userLiveData.observe(MainAty.this, new Observer<UserEntity>() {
                @Override
                public void onChanged(UserEntity userEntity) {
                    if (userEntity != null) {
                        backToHomeViewModel.userRefresh.postValue(true);
                    }
                }
            });

            // The first home request is sent whether or not a user is logged in.
            homeViewModel.getMobileHome();

            homeViewModel.checkIsLogin();
            // The member flags are stored only if a user is logged in when the response arrives;
            // otherwise the stored flags keep their old values.
            homeViewModel.mMemberData.observe(this, memberBean -> {
                if (memberBean != null) {
                    userEntity = BaseApp.getInstance().getUserEntity();
                    if (userEntity != null) {
                        mmkv.encode("isVolunteer", memberBean.isIs_volunteer());
                        mmkv.encode("isTeamCreator", memberBean.isIs_team_creator());
                    }
                }
            });
            homeViewModel.zipVersionLiveData.observe(MainAty.this, new Observer<UpdateBean>() {
                @Override
                public void onChanged(UpdateBean updateBean) {
                    if (updateBean != null) {
                        downZip(updateBean);
                    }
                }
            });
            NewsFgtModel mNewsFgtModel = getAtyScopeVM(NewsFgtModel.class);
            mNewsFgtModel.requestConfig();
            // The whole config is stored as a string, and isGrayMode is stored separately only
            // when the key exists; optInt yields 0 for a value that is not numeric.
            mNewsFgtModel.baseConfigData.observe(MainAty.this, new Observer<JSONObject>() {
                @Override
                public void onChanged(JSONObject jsonObject) {
                    if (jsonObject != null) {
                        MMKV.defaultMMKV().encode("base_config_info", jsonObject.toString());
                        if (jsonObject.has("isGrayMode")) {
                            int isGrayMode = jsonObject.optInt("isGrayMode");
                            mmkv.encode("isGrayMode", isGrayMode);
                        }
                    }
                }
            });
        }
        // Assigned outside the volunteer branch because the nav listener and showFragment both
        // need it in every mode.
        manager = getSupportFragmentManager();
        mmkv.encode("width", ScreenUtils.getScreenWidth());
        mmkv.encode("height", ScreenUtils.getScreenHeight());

        mainViewModel = getAtyScopeVM(MainViewModel.class);
        appUserViewModel = getAppScopeVM(AppUserViewModel.class);

        //获取主导航信息
        mainViewModel.mainNavsData.observe(this, response -> {
            data = response.getData();
            if (data != null) {
                if (data.size() > 0) {
                    mmkv.encode("bottom_nav", GsonUtils.toJson(data));
                }
            }
        });
        //数据缓存到全局
        mainViewModel.loginLivedata.observe(this, entity -> {
            if (entity != null) {
                BaseApp.getInstance().setUserEntity(entity);
                appUserViewModel.userLiveData.postValue(entity);
            }
        });
        // tvKey is overwritten only by a non-empty value.
        mainViewModel.tvKeyLivedata.observe(this, s -> {
            if (!TextUtils.isEmpty(s)) {
                mmkv.encode("tvKey", s);
            }
        });
        // These requests go out after their observers are attached, so each result reaches the
        // handlers above.
        mainViewModel.getMediaKey();
        mainViewModel.request();
        mainViewModel.isLogin();
        mainViewModel.getWhiteList();
        usersViewModel = getAtyScopeVM(UsersViewModel.class);
        // The menu config is kept in memory on BaseApp and as a string under my_menu_config.
        usersViewModel.myMenuConfigData.observe(this, new Observer<JsonObject>() {
            @Override
            public void onChanged(JsonObject jsonObject) {
                application.setMyMenuConfigData(jsonObject);
                mmkv.encode("my_menu_config", jsonObject.toString());
            }
        });
        usersViewModel.getMyFunctionList();
        //监听push
        usersViewModel.pushLiveData.observe(MainAty.this, new Observer<JsonObject>() {
            @Override
            public void onChanged(JsonObject object) {
            }
        });
        //获取推送key和pushkey
        application.getMobRegistrationId(new MobRegisterIdListener() {
            @Override
            public void callback(String registrationId) {
                JsonObject object = new JsonObject();
                object.addProperty("pushkey", registrationId);
                object.addProperty("jpushkey", JPushInterface.getRegistrationID(MainAty.this));

                RequestBody requestBody = RequestBody.create(object.toString(), MediaType.parse("application/json"));
                usersViewModel.setPushKey(requestBody);
            }
        });

        politicsViewModel = getAtyScopeVM(PoliticsViewModel.class);
        //获取问政配置数据
        politicsViewModel.mCommentData.observe(this, tabItemEntity -> {
            if (tabItemEntity != null) {
                MMKV.defaultMMKV().encode("politicsSet", GsonUtils.toJson(tabItemEntity));

                politicsTabs = tabItemEntity.getTab();
                Log.e("zxw", politicsTabs.toString());
            }
        });
        politicsViewModel.requestPoliticsSetting();

        // After an earlier cancel, the dialog appears only when the server's version differs from
        // the stored online_app_version: stored "x" with server "x" shows nothing, while server
        // "y" shows it; without an earlier cancel it always appears.
        commonBaseViewModel.versionLiveData.observe(this, new Observer<UpdateBean>() {
            @Override
            public void onChanged(UpdateBean updateBean) {
                if (updateBean != null) {
                    if (mmkv.decodeBool("cancel_update")) {//之前点了取消更新
                        String onLineVersion = mmkv.decodeString("online_app_version", "");
                        if (!updateBean.getVersion().equals(onLineVersion)) {
                            new UpdateDialog(updateBean).show(getSupportFragmentManager(), "update");

                        }
                    } else {
                        new UpdateDialog(updateBean).show(getSupportFragmentManager(), "update");
                    }

                }
            }
        });
        commonBaseViewModel.checkVersion();

        videoModel = getAppScopeVM(VideoModel.class);
        // Measured once at startup; each styling branch in the listener picks its variant from
        // this value.
        isHaveNavigationBar = ImmersionBar.hasNavigationBar(this);
        Log.i("wwwwww", "onCreate: " + isHaveNavigationBar);
        // Every selection sends 10 to dataBannerChange, then 0 to dataVideoChange for "home" and 1
        // for anything else, before styling the status bar. The fragment is looked up by the
        // entity's icon, the same tag that showFragment uses when adding it, so a second tap on a
        // tab reuses the existing fragment.
        bottomView.setOnSelectNavListener(entity -> {
            videoModel.dataBannerChange(10);
            String tag = entity.getIcon();
            Fragment fragment = manager.findFragmentByTag(tag);
            String opentype = entity.getOpentype();
            Log.i("TAG", "bottomView,opentype: " + opentype);
            // "mine" draws content under a transparent status bar; only the navigation-bar
            // handling differs between the two variants.
            if ("mine".equals(opentype)) {
                videoModel.dataVideoChange(1);
                if (isHaveNavigationBar) {
                    ImmersionBar.with(this)
                            .fitsSystemWindows(false)
                            .transparentStatusBar()
                            .navigationBarEnable(false)
                            .init();
                } else {

                    ImmersionBar.with(this)
                            .fitsSystemWindows(false)
                            .transparentStatusBar()
                            .transparentNavigationBar()
                            .init();
                }
            } else if ("home".equals(opentype)) {
                videoModel.dataVideoChange(0);
                if (isHaveNavigationBar) {
                    ImmersionBar.with(this)
                            .fitsSystemWindows(false)
                            .transparentStatusBar()
                            .statusBarDarkFont(false, 0.2f)
                            .navigationBarEnable(false)
                            .init();
                } else {

                    ImmersionBar.with(this)
                            .fitsSystemWindows(false)
                            .transparentStatusBar()
                            .statusBarDarkFont(false, 0.2f)
                            .transparentNavigationBar()
                            .init();
                }
            } else if ("wmsj_web".equals(opentype)) {
                videoModel.dataVideoChange(1);
                if (isHaveNavigationBar) {
                    ImmersionBar.with(this)
                            .reset()
                            .statusBarDarkFont(true, 0.2f)
                            .init();
                } else {

                    ImmersionBar.with(this)
                            .fitsSystemWindows(false)
                            .statusBarDarkFont(true, 0.2f)
                            .init();
                }
            } else {
                videoModel.dataVideoChange(1);
                if (isHaveNavigationBar) {
                    ImmersionBar.with(this)
                            .fitsSystemWindows(true)
                            .statusBarColor(R.color.white)
                            .statusBarDarkFont(true, 0.2f)
                            .navigationBarEnable(false)
                            .init();
                } else {

                    ImmersionBar.with(this)
                            .fitsSystemWindows(true)
                            .statusBarColor(R.color.white)
                            .statusBarDarkFont(true, 0.2f)
                            .transparentNavigationBar()
                            .init();
                }
            }
            // Only a tab with no fragment under its tag is built; an existing one is simply shown
            // again.
            if (fragment == null) setBottomFragment(entity);
            else showFragment(fragment, entity);
        });
        // A non-empty string is a tab key, selected through bottomView as if tapped; an empty
        // string is ignored.
        atyIntentViewModel.toTvLieData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                Log.i("model.toTvLieData", "onChanged: " + s);
                if (s.isEmpty()) return;
                bottomView.selectItem(s);
            }
        });
        // Runs last so that the navigation targets are set up before a notification opens one.
        push(getIntent());

    }

    /**
     * Obtained when the activity object is constructed, which is earlier than onCreate; onCreate
     * then observes its toTvLieData.
     */
    AtyIntentViewModel atyIntentViewModel = BaseVMProvider.getAppVM(AtyIntentViewModel.class);
    VideoModel videoModel;
    private boolean isHaveNavigationBar;

    /**
     * Builds the fragment for an opentype and shows it. opentype must be non-null, because a
     * switch on a null String throws NullPointerException. An unmatched value has no case, so
     * nothing is shown and currentFragment stays the same.
     */
    private void setBottomFragment(MainNavigationEntity entity) {
        String param;
        String opentype = entity.getOpentype();
        switch (opentype) {
            // "tv" and "tv_2.0" build the same TV list, just as "radio" and "radio_2.0" build the
            // same radio list; ARouter's navigation() returns the routed fragment instance.
            case "tv":
                tvFragment = (Fragment) ARouter.getInstance()
                        .build("/tv_radio/list")
                        .withSerializable("type", TVColumnType.TV)
                        .navigation();
                showFragment(tvFragment, entity);
                break;
            case "home":
                // Only this case reuses its field; it keeps one NewsFragment for as long as the
                // activity lives.
                if (newsFragment == null) newsFragment = new NewsFragment();
                showFragment(newsFragment, entity);
                break;
            case "live":
                liveFragment = (Fragment) ARouter.getInstance().build("/live/LiveFragment").navigation();
                showFragment(liveFragment, entity);
                break;
            case "mine":
                meFragment = new MeFragment();
                showFragment(meFragment, entity);
                break;
            // "article_list", "article_video", "webapp" and "url" all open the same route with the
            // whole entity serialized as JSON.
            case "article_list":
                articleListFragment = (Fragment) ARouter.getInstance().build("/sd/component/main/video")
                        .withString("param", GsonUtils.toJson(entity))
                        .navigation();
                showFragment(articleListFragment, entity);
                break;
            case "article_video":
                shortVideoFragment = (Fragment) ARouter.getInstance().build("/sd/component/main/video")
                        .withString("param", GsonUtils.toJson(entity))
                        .navigation();
                showFragment(shortVideoFragment, entity);
                break;
            case "article_tabs":
                articleTabFragment = (Fragment) ARouter.getInstance().build("/core/indicator")
                        .withString("param", entity.getParam())
                        .withString("title", entity.getTitle())
                        .navigation();
                showFragment(articleTabFragment, entity);
                break;
            case "articlecate":
                commonArticleFragment = (Fragment) ARouter.getInstance().build("/main/common_article")
                        .withString("param", GsonUtils.toJson(entity))
                        .navigation();
                showFragment(commonArticleFragment, entity);
                break;
            case "articlecates":
                articleCatesFragment = (Fragment) ARouter.getInstance().build("/main/articlecates")
                        .withSerializable("item", entity)
                        .navigation();
                showFragment(articleCatesFragment, entity);
                break;
            case "osps":
                // The politics fragment gets the current politicsTabs list plus the entity's param
                // as its category id.
                politicsFragment = new PoliticsFragment(politicsTabs);
                Bundle bundle = new Bundle();
                bundle.putString("/politics/frag/PoliticsNetFragment/CATEID", entity.getParam());
                politicsFragment.setArguments(bundle);
                showFragment(politicsFragment, entity);
                break;
            case "ga_index":
            case "ga":
                gaFragment = new GovFragment();
                showFragment(gaFragment, entity);
                break;
            case "webapp":
            case "url":
                webFragment = (Fragment) ARouter.getInstance()
                        .build("/sd/component/main/video")
                        .withString("param", GsonUtils.toJson(entity))
                        .navigation();
                showFragment(webFragment, entity);
                break;
            case "wmsj_web":
                // 从这里启动另一个module志愿者模块
                param = entity.getParam();
                if (!param.contains("http")) {
                    param = NetPath.HOME_URL + param;
                }

                Fragment fragment = (Fragment) ARouter.getInstance()
                        .build("/volunteer/url")
                        .withString("param", param)
                        .navigation();
                showFragment(fragment, entity);
                break;
            case "radiotv":
                tvRadioFragment = new TVFragment();
                showFragment(tvRadioFragment, entity);
                break;
            case "radio":
                radioFragment = (Fragment) ARouter.getInstance().build("/tv_radio/list")
                        .withSerializable("type", TVColumnType.RADIO)
                        .navigation();
                showFragment(radioFragment, entity);
                break;
            case "tv_2.0":
                tvFragment = (Fragment) ARouter.getInstance()
                        .build("/tv_radio/list")
                        .withSerializable("type", TVColumnType.TV)
                        .navigation();
                showFragment(tvFragment, entity);
                break;
            case "radio_2.0":
                radioFragment = (Fragment) ARouter.getInstance()
                        .build("/tv_radio/list")
                        .withSerializable("type", TVColumnType.RADIO)
                        .navigation();
                showFragment(radioFragment, entity);
                break;
            case "wmsj_home":
                volunteerHomeFragment = new VolunteerHomeFragment();
                showFragment(volunteerHomeFragment, entity);
                break;
            case "snapshot":
                paikeFragment = (PaikeFragment) ARouter.getInstance().build("/other/ac/PaikeFragment").navigation();
                showFragment(paikeFragment, entity);
                break;
            case "newsclue":
                topicFragment = (TopicFragment) ARouter.getInstance().build("/other/topic/TopicFragment").navigation();
                showFragment(topicFragment, entity);
                break;
            case "message":
                messageFragment = new MessageFragment(3);
                showFragment(messageFragment, entity);
                break;
            case "service":
                serviceFragment = new CountyServerFgt();
                showFragment(serviceFragment, entity);
                break;
            // "media_matrix" and "media" share one case; the entity's param is passed to the
            // fragment as its rank id.
            case "media_matrix":
            case "media":
                mediaRankFragment = (MediaRankFragment) ARouter.getInstance()
                        .build("/politics/fragment/MediaRankFragment")
                        .withString("/politics/fragment/mediarankId", entity.getParam())
                        .navigation();
                showFragment(mediaRankFragment, entity);
                break;

        }
    }

    /**
     * Restarts this activity with its current intent and no transition: animations are suppressed
     * around finish and on the relaunched start.
     */
    protected void reload() {
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    /**
     * Handles one notification payload per intent. A "message" extra is read as a serialized
     * NotificationMessage. Otherwise the data URI is tried: an "entry" query parameter, or the
     * whole URI string; without a URI, the JMessageExtra extra is used. Whatever the source, the
     * payload ends up in AtyIntent.to with its opentype and param, or goes to MobPush's intent
     * parser. Parse errors in the URI and extra branches are caught and only printed.
     */
    private void push(Intent intent) {
        if (intent != null) {

            if (!TextUtils.isEmpty(intent.getStringExtra("message"))) {
                NotificationMessage message = GsonUtils.fromJson(intent.getStringExtra("message"), NotificationMessage.class);
                Log.i("jpush", "MyJpushReceiver: " + message);
                if (message != null) {
                    // The extras are a second JSON string inside the message; when either parse
                    // yields null, nothing is opened.
                    MessageExtras extras = GsonUtils.fromJson(message.notificationExtras, MessageExtras.class);
                    if (extras != null) {
                        AtyIntent.to(extras.getOpentype(), extras.getParam());
                    }
                }
            } else {
                Uri uri;
                String JMessageExtra = null;
                try {
                    uri = intent.getData();

                    Log.i("=====", "uri---: " + uri);
                    if (uri != null) {
                        if (!TextUtils.isEmpty(uri.getQuery())) {
                            // For the vendor-style link, the "entry" query value is URL-decoded
                            // and parsed as JSON holding opentype and param.
                            String huaweiPush = uri.getQueryParameter("entry");
                            //通知打开兼容华为
                            if (!TextUtils.isEmpty(huaweiPush)) {
                                JsonObject object = GsonUtils.fromJson(Uri.decode(huaweiPush), JsonObject.class);
                                if (object != null) {
                                    // Navigation happens only when opentype is a JSON primitive; a
                                    // value that is an object or array is skipped.
                                    if (object.get("opentype").isJsonPrimitive())
                                        AtyIntent.to(object.get("opentype").getAsString()
                                                , object.get("param").getAsString());
                                }
                            }
                        } else {
                            //华为通知
                            String uriStr = intent.getData().toString();
                            Log.i("华为通知", "==" + uriStr);
                            // JMessageExtra is read only when the URI string is empty and the
                            // intent has extras.
                            if (TextUtils.isEmpty(uriStr) && intent.getExtras() != null) {
                                //其他厂商通知
                                uriStr = intent.getExtras().getString("JMessageExtra");
                                Log.i("其他厂商通知", "==" + uriStr);
                            }
                            if (TextUtils.isEmpty(uriStr)) {


                                // With no JSON string at all, the intent is handed to MobPush's
                                // parser and the resulting array goes to dealMobPushArray.
                                JSONArray jsonArra = MobPushUtils.parseMainPluginPushIntent(intent);
                                dealMobPushArray(jsonArra);
                                System.out.println("-------------jsonSchemejsonA 打印查看：" + jsonArra);
                            } else {
                                JsonObject object = GsonUtils.fromJson(uriStr, JsonObject.class);
                                // The instanceof test also rejects a missing n_extras, so a
                                // payload without an object there opens nothing.
                                if (object.get("n_extras") instanceof JsonObject) {
                                    JsonObject extras = object.getAsJsonObject("n_extras");
                                    if (extras != null) {
                                        AtyIntent.to(extras.get("opentype").getAsString()
                                                , extras.get("param").getAsString());
                                    }
                                }
                            }
                        }
                    } else {
                        // No URI: the JMessageExtra extra is tried first, then MobPush's parser,
                        // the same order as above.
                        if (intent.getExtras() != null) {
                            JMessageExtra = intent.getExtras().getString("JMessageExtra");
                            Log.i("其他厂商通知2", "==" + JMessageExtra);
                        }

                        if (TextUtils.isEmpty(JMessageExtra)) {
                            JSONArray jsonArra = MobPushUtils.parseMainPluginPushIntent(intent);
                            System.out.println("-------------jsonSchemejsonA 打印查看：" + jsonArra);
                            dealMobPushArray(jsonArra);
                        } else {
                            JsonObject object = GsonUtils.fromJson(JMessageExtra, JsonObject.class);
                            if (object.get("n_extras") instanceof JsonObject) {
                                JsonObject extras = object.getAsJsonObject("n_extras");
                                if (extras != null) {
                                    AtyIntent.to(extras.get("opentype").getAsString()
                                            , extras.get("param").getAsString());
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else Log.i("push", "intent空的");
    }

    /**
     * Hides the current tab and shows the given one in a single transaction. Showing the fragment
     * that is already current returns before any commit. The fragment is added only once, tagged
     * with the entity's icon, which is the tag the nav listener looks up. commitAllowingStateLoss
     * lets the switch go through even after the state has been saved.
     */
    private void showFragment(Fragment fragment, MainNavigationEntity entity) {
        FragmentTransaction transaction = manager.beginTransaction();
        if (currentFragment != null) {
            if (currentFragment == fragment) return;
            transaction.hide(currentFragment);
        }
        currentFragment = fragment;
        if (!fragment.isAdded()) {
            transaction.add(R.id.container, fragment, entity.getIcon());
        }
        transaction.show(fragment).commitAllowingStateLoss();
    }

    /**
     * super is not called, so nothing is written to the bundle, including the fragment manager's
     * state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存实例状态
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A notification tapped while this activity exists arrives here; setIntent is not called,
        // so getIntent() and reload still see the launch intent.
        super.onNewIntent(intent);
        push(intent);
    }

    /**
     * Deletes cached bundle entries whose path does not contain zipVersion, matched by substring:
     * with "v2", ".../zip/v2" is kept and ".../zip/v1" is removed. The home_url restore and the
     * agreement check run once per listed entry, so with an empty directory neither runs.
     */
    private void delectOtherFile() {
        List<File> files = FileUtils.listFilesInDir(SyncUtil.getCacheDir(this) + "/zip/");
        for (int i = 0; i < files.size(); i++) {
            Log.e("qwh", "缓存files" + files.get(i).getAbsolutePath());
            if (!files.get(i).getAbsolutePath().contains(zipVersion)) {
                FileUtils.delete(files.get(i));
            }
            String homeUrl = mmkv.getString("home_url", "");
            Log.e("qwh", "homeUrl:" + homeUrl);
            // The stored local bundle URL is applied to BaseApp and NetPath, so a bundle
            // downloaded in an earlier session takes effect from this launch on.
            if (homeUrl.length() != 0) {
                BaseApp.getInstance().setHomeUrl(homeUrl);
                NetPath.refreshUrl();
            }

            // The nested if has no braces: "agree" is stored only when the flag is empty and
            // write-storage permission is denied.
            if (TextUtils.isEmpty(mmkv.decodeString(USER_AGREEMENT, "")))
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    mmkv.encode(USER_AGREEMENT, "agree");
                }
        }
    }

    /**
     * Downloads and unpacks a bundle only when both storage permissions are already granted;
     * otherwise it returns without requesting them.
     */
    private void downZip(UpdateBean updateBean) {
        if (ActivityCompat.checkSelfPermission(MainAty.this, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(MainAty.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED) {
            Log.e("qwh", "有权限开始下载");
            SyncUtil.download(this, updateBean.getUrl(), new ProgressJSListener() {
                @Override
                public void onProgress(long percentage) {

                }

                @Override
                public void onFinish(String path) {
                    // The archive path is recorded before unpacking, even if the later steps fail.
                    mmkv.encode("zipPath", path);
                    Log.e("qwh", "path:" + path);
                    try {
                        // The bundle is unpacked into cache/zip/<version>, the folder name
                        // delectOtherFile matches against zipVersion on the next launch.
                        File file = new File(SyncUtil.getCacheDir(MainAty.this) + "/zip/" + updateBean.getVersion());
                        boolean success = true;
                        if (!file.exists()) {
                            success = file.mkdirs();
                        }
                        if (success) {
                            List<File> unzippedFiles = JsZipUtils.unzipFile(path, file.getAbsolutePath());
                            if (unzippedFiles != null) {
                                // The archive is deleted once the unpack returns a file list,
                                // before index.html is looked for.
                                FileUtils.delete(path);//删除zip包
                                for (int i = 0; i < unzippedFiles.size(); i++) {
                                    Log.e("qwh", "files" + unzippedFiles.get(i).getAbsolutePath());
                                    if (unzippedFiles.get(i).getAbsolutePath().contains("index.html")) {
                                        mmkv.encode("home_url", "file://" + unzippedFiles.get(i).getAbsolutePath() + "#");
                                        mmkv.encode("zip_version", updateBean.getVersion());
                                        return;
                                    }
                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(String err) {
                    Log.e("qwh", "error:" + err);
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the player is full screen, back is consumed and the app is not exited; otherwise
        // back goes to the two-press exit, and other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (SDBasePlayer.isFullScreen(this)) {
                return true;
            }

            exitApp();


            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private boolean isExit = false;

    /**
     * The first press shows a toast and opens a two-second window; a second press inside it exits.
     * For example, presses at 0 s and 1.5 s exit, while a second press at 2.5 s only shows the
     * toast again.
     */
    private void exitApp() {

        // Exit path: stops the radio service if it is running, closes the "radio" floating window,
        // clears EnvironmentBase64 and sets float_window to true.
        if (isExit) {
            Log.i("RadioService", "running: " +
                    ServiceUtils.isServiceRunning(RadioService.class));
            if (ServiceUtils.isServiceRunning(RadioService.class)) {
                ServiceUtils.stopService(RadioService.class);
            }
            if (EasyFloat.isShow("radio")) {
                EasyFloat.dismiss("radio");
            }
            mmkv.encode("EnvironmentBase64", "");
            mmkv.encode("float_window", true);
            // If the Sophix flag is set, it is cleared and the process is killed through
            // SophixManager, and only when that write succeeds; if the write fails, the activity
            // stays open. Without the flag, only this activity is finished.
            if (mmkv.decodeBool("Sophix", false)) {//杀死重新加载补丁
                if (mmkv.encode("Sophix", false)) {
                    SophixManager.getInstance().killProcessSafely();
                }
            } else {
                finish();
            }
        } else {
            ToastUtils.showShort("再按一次退出程序");
            isExit = true;
            // isExit is reset after 2000 ms, which ends the window for the second press.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        }
    }
}
