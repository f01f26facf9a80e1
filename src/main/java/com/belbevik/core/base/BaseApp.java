/*
 * Sets up process-wide state at startup and serves it to the rest of the app through static fields
 * and the instance. onCreate initialises utilities and MMKV, reads the organisation id (which sets
 * isSd and isVolun), creates the shared activity list and the app-wide ViewModelStore, and
 * registers LoadSir layouts. It then configures the web engine and swaps the MONOSPACE typeface.
 * Push and analytics SDKs start only once a "user_agreement" value is stored in MMKV, either here
 * or later through initMob. Static fields are empty until onCreate has run.
 */
package com.belbevik.core.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.multidex.MultiDexApplication;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.iflytek.cloud.SpeechUtility;
import com.belbevik.core.callback.EmptyCallback;
import com.belbevik.core.callback.ErrorCallback;
import com.belbevik.core.callback.LoadingCallback;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.service.MyMobReceiver;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.util.MobRegisterIdListener;
import com.belbevik.eventreport.news.NotifyStatUtils;
import com.belbevik.xtjs_android.power.JsAndroid;
import com.kingja.loadsir.core.LoadSir;
import com.mob.MobSDK;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCallback;
import com.sdxc.analytics.DZAnalytics;
import com.sdxc.analytics.DZAnalyticsConfig;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseApp extends MultiDexApplication implements ViewModelStoreOwner {

    public static ArrayList<String> whiteList = new ArrayList<>();

    private static BaseApp instance;
    /**
     * Starts true, but onCreate overwrites it with whether the organisation id equals "21".
     */
    public static boolean isSd = true;
    public static String orgid;
    private ViewModelStore mAppViewModelStore;
    private static Context sAppContext;
    private UserEntity userEntity;
    String fontPath = "fonts/FZLTXHK.TTF";
    public static Activity mainAty;
    /**
     * Created in onCreate. BaseAty appends each activity when it is created and removes it when it
     * is destroyed, so the last element is the newest activity still open.
     */
    public static ArrayList<Activity> activities;

    /**
     * Cache for getHomeUrl; null means the URL has not been resolved from MMKV yet.
     */
    private String HOME_URL ;
    public static boolean isReport = false;

    /**
     * Organisation ids for which isCanReport returns true, filled by an instance initialiser of an
     * anonymous ArrayList subclass.
     */
    private static List<String> reportIds = new ArrayList<String>(){
        {
            add("157");
            add("179");
        }
    };
    public static boolean isVolun;

    public static BaseApp getInstance() {
        return instance;
    }

    public static final String fileUrl = "file:///android_asset/h5/index.html#";
    private JsonObject myMenuConfigData;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        // MMKV must be initialised before any MMKV.defaultMMKV() call, including the one in
        // initUMConfig at the end of onCreate.
        String rootDir = MMKV.initialize(this);
        Log.e("qwh","initialize:"+rootDir);
        AppUtils.readAndSaveEnvironmentBase64();
        orgid = AppUtils.getOrgId();
        isSd = AppUtils.getOrgId().equals("21");
        isVolun = AppUtils.getOrgId().equals("271");
        // Integer.parseInt throws NumberFormatException unless orgid is a decimal integer, which
        // would stop startup here.
        NotifyStatUtils.init(Integer.parseInt(orgid));
        // A fresh list on each process start; it must exist before any BaseAty.onCreate adds to
        // it.
        activities = new ArrayList<>();
        // Backs getViewModelStore, so view models owned by the application live for the whole
        // process and are shared by every activity.
        mAppViewModelStore = new ViewModelStore();
        ARouter.init(this);
        setLoadLayout();

        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        // Until this assignment getAppContext returns null, and initUMConfig below reads it.
        sAppContext = this;
        // When isSd is true, the bundled font path is used. Otherwise the path from AppUtils is
        // used, and an empty path keeps the system font.
        if (isSd) {
            replaceSystemDefaultFont(this,fontPath);
        }else {
            String fontPathStr = AppUtils.getFontPath();
            if (!TextUtils.isEmpty(fontPathStr)) {
                replaceSystemDefaultFont(this,fontPathStr);
            }
        }
        // Runs last so that the org flags and sAppContext it reads are already set.
        initUMConfig();
    }


    /**
     * Until the agreement is stored and while storage permission is missing, this returns fileUrl
     * without caching it, even if HOME_URL is already set. Otherwise the first call resolves
     * "home_url" from MMKV into HOME_URL, and later calls return that cache. Example: with the
     * agreement stored and "home_url" empty, the first call writes "0.0.0" to zip_version and
     * caches fileUrl.
     */
    public String getHomeUrl() {
        //判断隐私
        boolean isZangShuiFirst = TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("user_agreement","")) ;
        if (isZangShuiFirst && ActivityCompat.checkSelfPermission(BaseApp.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            return fileUrl;
        }

        if (HOME_URL == null){
            MMKV mmkv = MMKV.defaultMMKV() ;
            String homeUrl = mmkv.getString("home_url","");
            Log.e("qwh","homeUrl:"+homeUrl
            );


            // A stored page (file:// URL) whose file no longer exists is treated like an empty one; zip_version
            // is reset to 0.0.0 every time the bundled page is chosen.
            if(TextUtils.isEmpty(homeUrl) || homeUrl.length() == 0 || !FileUtils.isFileExists(Uri.parse(homeUrl).getPath())){ // home_url为空，或者文件不存在，就使用默认的
                mmkv.encode("zip_version","0.0.0"); //空的时候干掉version
                HOME_URL = fileUrl ;
            }else {
                HOME_URL = homeUrl ;
            }


        }
        return HOME_URL;

    }

    /**
     * Changes only the in-memory cache; "home_url" in MMKV is not written, so a new process
     * resolves the URL from storage again.
     */
    public void setHomeUrl(String url){
        this.HOME_URL = url ;
    }

    /**
     * Does nothing while the "user_agreement" string is empty. In that case initMob can start the
     * push part later.
     */
    private void initUMConfig() {
        UMConfigure.setLogEnabled(false);

        //判断隐私
        boolean isZangShuiFirst = TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("user_agreement","")) ;

        if (!isZangShuiFirst ){
            MobSDK.init(BaseApp.this);
            MobSDK.submitPolicyGrantResult(true);
            MobPush.addPushReceiver(new MyMobReceiver());
            // preInit and init are both given null for the app key and channel.
            UMConfigure.preInit(this, null, null);
            UMConfigure.init(this, null,null,
                    UMConfigure.DEVICE_TYPE_PHONE, "");

            // Speech setup below runs only when isVolun is true. JsAndroid then gets the bridge
            // config path under ApiConstance.API_CORE together with the org id.
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            //语音
            if (isVolun)
                SpeechUtility.createUtility(sAppContext, "appid=YOUR_IFLYTEK_APPID");
            //js
            JsAndroid.init(sAppContext, ApiConstance.API_CORE+"v1/app/config/bridgePriv",orgid);
        }
    }

    public static void initDZWReport(){
        // isReport becomes true only when app info holds a non-empty DZANALYTICS_APPID. Because
        // getInstance is used, this must be called after onCreate.
        if (!TextUtils.isEmpty(AppUtils.getAppInfo().getString("DZANALYTICS_APPID"))) {
            isReport = true;
            DZAnalyticsConfig config = new DZAnalyticsConfig.Builder().printLog(true).build();
            DZAnalytics.init(getInstance(), config);
        }
    }

    //设置默认字体
    public void replaceSystemDefaultFont(Context context, String assetsFontFileName) {
        // Replaces the static Typeface.MONOSPACE field, not the default typeface. createFromAsset
        // throws a RuntimeException if the asset is missing.
        replaceTypefaceField("MONOSPACE", createTypeface(context, assetsFontFileName));
    }

    private Typeface createTypeface(Context context, String assetsFontFileName) {
        return Typeface.createFromAsset(context.getAssets(), assetsFontFileName);
    }


    private void replaceTypefaceField(String fieldName, Object value) {
        try {
            // Reflection failures are only printed, and the typeface stays unchanged.
            Field defaultField = Typeface.class.getDeclaredField(fieldName);
            defaultField.setAccessible(true);
            defaultField.set(null, value);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * 全局的Application的Context不需要传Activity的context
     *
     * @return
     */
    public static Context getAppContext() {
        // Null until BaseApp.onCreate reaches its assignment.
        return sAppContext;
    }


    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return mAppViewModelStore;
    }

    /**
     * 获取用户实体类
     *
     * @return
     */
    public UserEntity getUserEntity() {
        // Loads the user from the database on first use. If the query returns null, every later
        // call queries again.
        if (userEntity == null) {
            userEntity = UserDatabase.getInstance().getUserDao().queryUser();
        }
        return userEntity;
    }

    /**
     * 设置用户实体类
     *
     * @param userEntity
     */
    public void setUserEntity(UserEntity userEntity) {
        // Sets only the in-memory copy; the database is not written.
        this.userEntity = userEntity;
    }

    /**
     * 清除用户实体类(退出登录)
     */
    public void clearUserEntity() {
        // Database rows are deleted only when a user is cached in memory. If getUserEntity was
        // never called, deleteAll is skipped.
        if (userEntity != null) {
            this.userEntity = null;
            UserDatabase.getInstance().getUserDao().deleteAll();
        }
    }


    private void setLoadLayout() {
        // Global LoadSir setup; a page uses the loading state until it switches to error or empty.
        LoadSir.beginBuilder()
                .addCallback(new ErrorCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new LoadingCallback())
                .setDefaultCallback(LoadingCallback.class)
                .commit();
    }

    /**
     * Uses the same agreement gate as initUMConfig but starts only speech and MobPush, leaving out
     * UMeng and JsAndroid.
     */
    public void initMob() {
        //判断隐私
        boolean isZangShuiFirst = TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("user_agreement","")) ;

        if (!isZangShuiFirst ){
            //语音
            if (isVolun)
                SpeechUtility.createUtility(sAppContext, "appid=YOUR_IFLYTEK_APPID");
            MobSDK.init(BaseApp.this);
            MobSDK.submitPolicyGrantResult(true);
            MobPush.addPushReceiver(new MyMobReceiver());
        }
    }

    public void getMobRegistrationId(MobRegisterIdListener mobRegisterIdListener) {
        // The id arrives through the MobPush callback and is passed on unchanged to the listener.
        MobPush.getRegistrationId(new MobPushCallback<String>() {
            @Override
            public void onCallback(String registrationId) {
                Log.i("TAG", "onCallback: "+registrationId);
                mobRegisterIdListener.callback(registrationId);
            }
        });
    }

    public JsonObject getMyMenuConfigData() {
        // Kept only in memory and lost when the process ends.
        return myMenuConfigData;
    }

    public void setMyMenuConfigData(JsonObject myMenuConfigData) {
        this.myMenuConfigData = myMenuConfigData;
    }

    public static boolean isCanReport(){
        // True only when orgid is "157" or "179". Before onCreate, orgid is null and contains
        // returns false.
        if (reportIds.contains(orgid)){
            return true;
        }else
            return false;
    }
}
