/*
 * Bridges JavaScript calls from a hybrid WebView page to native app features: login state, page
 * navigation, sharing, device permission checks and speech dictation. Each bridge call receives
 * the page's JSON message string and answers it through the inherited sendToHandler with
 * SUCCESS_CODE or FAIL_CODE, sometimes later from a callback rather than at once. Calls the bridge
 * cannot finish by itself are posted as the raw message on MsgData for whatever observes it. User
 * data reaches a page only if the page was loaded from a file URL or the user accepted the consent
 * dialog, which userAuthorize tracks. Dictation runs as startRecord, then recognizer callbacks,
 * then endRecord, and these share recordMag, recordFailed and mIatResults.
 */
package com.belbevik.component_volunteer.web;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.google.gson.reflect.TypeToken;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.belbevik.component_volunteer.home.bean.LocationBean;
import com.belbevik.component_volunteer.net.LoginViewModel;
import com.belbevik.component_volunteer.utils.BackToHomeViewModel;
import com.belbevik.component_volunteer.utils.JsonParser;
import com.belbevik.component_volunteer.utils.ToastDialog;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.common.Constant;
import com.belbevik.core.db.UserDao;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.vm.AppUserViewModel;
import com.belbevik.core.vm.MobViewModel;
import com.belbevik.xtjs_android.CusXTJsInterface;
import com.belbevik.xtjs_android.dialog.CommonJSDialog;
import com.belbevik.xtjs_android.power.JsAndroid;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyXTJsInterface extends CusXTJsInterface {
    protected MMKV mmkv;
    int showTime= 1500;//分享提示Toast显示时间
    /**
     * Carries raw bridge messages that need handling outside this class, such as permission
     * requests, title and colour changes and version checks.
     */
    public final UnPeekLiveData<String> MsgData = new UnPeekLiveData<>();
    /**
     * Set to true only by the allow button of the consent dialog and never cleared in this class,
     * so once granted, remote pages keep receiving user data for the life of this bridge.
     */
    boolean userAuthorize =false;
    /**
     * Holds a login request made while signed out. The user observer answers it and clears it once
     * a user appears; a null user sends a failure but leaves the request pending.
     */
    String loginMsg = null;
    /**
     * Share data cached by setShareData from the page's share-setup calls. Once it is set,
     * cusToShare uses it in place of the request's shareInfo for the ordinary platforms.
     */
    ShareParam shareParamData ;
    /*讯飞语音识别*/
    long  beginTime;
    /**
     * Whole seconds from onBeginOfSpeech to the latest result, computed by integer division; for
     * example, 3700 ms gives 3.
     */
    long totalTime;
    /**
     * Created lazily by getAtyScopeVM and reused, so every activity-scoped view model comes from
     * the same store.
     */
    private ViewModelProvider mActivityProvider;
    /**
     * Message of the pending endRecord call. It stays null until endRecord runs, so the result and
     * error callbacks can tell whether the page is already waiting for an answer.
     */
    String recordMag;
    /**
     * Records an error that arrived before endRecord, so that endRecord can answer with the
     * failure itself.
     */
    boolean recordFailed;
    private StringBuffer buffer = new StringBuffer();
    int ret = 0;// 函数调用返回值
    /**
     * Stays null when the constructor receives any other kind of view; goBack relies on it.
     */
    WebView x5WebView;

    /**
     * App-scoped view model whose userRefresh and backHome values tell other screens about login
     * changes and returns to home.
     */
    private BackToHomeViewModel backToHomeViewModel ;
    LoginViewModel loginViewModel;
    MobViewModel mobViewModel;
    /**
     * Registers an observer on the app-wide user LiveData tied to the context's lifecycle, so the
     * context must be a LifecycleOwner, and also a ViewModelStoreOwner for the activity-scoped
     * view models fetched here.
     */
    public MyXTJsInterface(Object webView, Context context) {
        super(webView,context);
        if (webView instanceof WebView) {
            x5WebView = (WebView) webView;
        }
        mmkv = MMKV.defaultMMKV();
        backToHomeViewModel = BaseVMProvider.getAppVM(BackToHomeViewModel.class);
        loginViewModel=MyXTJsInterface.this.getAtyScopeVM(LoginViewModel.class);
        AppUserViewModel appUserViewModel =BaseVMProvider.getAppVM(AppUserViewModel.class);
        // Completes a deferred cusLogin: once a user is set, it replies with the user as JSON, or
        // with an empty object for remote pages without consent.
        appUserViewModel.userLiveData.observe((LifecycleOwner) context, new Observer<UserEntity>() {
            @Override
            public void onChanged(UserEntity userEntity) {
                if (loginMsg!=null){
                    if (userEntity!=null){
                        sendMsg(loginMsg,isLocalPage() || userAuthorize ? GsonUtils.toJson(userEntity) : "{}" ,SUCCESS_CODE);
                        loginMsg=null;
                    }else {
                        // The failure leaves loginMsg in place, so a later successful login still
                        // answers the same request.
                        sendMsg(loginMsg,null ,FAIL_CODE);
                    }
                }

            }
        });
        mobViewModel = MyXTJsInterface.this.getAtyScopeVM(MobViewModel.class);
        /*每次创建webview，更新最新的用户Token*/
        UserEntity userEntity = BaseApp.getInstance().getUserEntity();
        // Copies the current user's token into the static JsAndroid.cqToken each time a bridge is
        // built; with no user, the previous value is left unchanged.
        if (userEntity!=null){
            JsAndroid.cqToken = userEntity.getToken();
        }
    }

    /**
     * Parses msg as the original request and replies success with params as the body; if msg is
     * not valid JSON, the error is only logged and nothing is sent.
     */
    public void sendMag(String msg, JSONObject params) {
        try {
            sendToHandler(new JSONObject(msg),params,SUCCESS_CODE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * With no signed-in user, parks the message in loginMsg and opens the login screen, leaving
     * the reply to the constructor's observer. Otherwise it replies at once, sending an empty
     * object instead of user data to remote pages the user has not authorized.
     */
    @Override
    protected void cusLogin(String msg) {
        UserEntity userEntity = BaseApp.getInstance().getUserEntity();
        if (userEntity==null){
            loginMsg=msg;
            AtyIntent.to("login");
        }else {
            sendMsg(msg,isLocalPage() || userAuthorize ? GsonUtils.toJson(userEntity) : "{}" ,SUCCESS_CODE);
        }
    }

    /**
     * Returns result unchanged unless a user exists and the page may see user data; in that case
     * result is replaced by the serialized user. If parsing that JSON fails, the incoming result
     * is returned.
     */
    @Override
    protected JSONObject cusCheckSession(JSONObject msg,JSONObject result){
        UserEntity userEntity = BaseApp.getInstance().getUserEntity();
        // the user's data goes, as with getUserInfo, to local pages or after the user's consent
        if (userEntity!=null && (isLocalPage() || userAuthorize)){
            try {
                result =  new JSONObject(GsonUtils.toJson(userEntity));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Answers an authorize request by scope, accepting both plain and "scope."-prefixed names.
     * When the needed Android permissions are already granted it replies with permission true;
     * otherwise it posts the raw message on MsgData and sends no reply here. Unknown scopes, and
     * messages without params.scope, get no reply at all.
     */
    @Override
    protected void cusAuthorize(String msg){
        String scope = "";
        try {
            JSONObject scopeJsonObject = new JSONObject(msg);
            scopeJsonObject = scopeJsonObject.getJSONObject("params");
            scope = scopeJsonObject.getString("scope");
            JSONObject permission;
            switch (scope){
                //设备位置
                case "userLocation":
                case "scope.userLocation":
                case "userLocationBackground":
                case "scope.userLocationBackground":
                    // Location counts as granted if either fine or coarse location is held; for
                    // example, coarse granted with fine denied still replies permission true.
                    if (ActivityCompat.checkSelfPermission(mContext,Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext,Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
                        MsgData.postValue(msg);
                    }else {
                        permission =new JSONObject();
                        permission.put("permission",true);
                        sendToHandler(new JSONObject(msg),permission,SUCCESS_CODE);
                    }
                    break;
                //判断是否有存储、麦克风权限
                case "record":
                case "scope.record":
                    // Read storage, write storage and record audio must all be granted; if any one
                    // is missing, the request is deferred to MsgData.
                    if (ActivityCompat.checkSelfPermission(mContext,Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext,Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext,Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED){
                        try {
                            permission =new JSONObject();
                            permission.put("permission",true);
                            sendToHandler(new JSONObject(msg),permission,SUCCESS_CODE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else {
                        Log.e("qwh","无权限");
                        MsgData.postValue(msg);
                    }
                    break;
                //判断是否有摄像头权限
                case "camera":
                case "scope.camera":
                    if (ActivityCompat.checkSelfPermission(mContext,Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED){
                        permission =new JSONObject();
                        permission.put("permission",true);
                        sendToHandler(new JSONObject(msg),permission,SUCCESS_CODE);
                    }else {
                        Log.e("qwh","无权限");
                        MsgData.postValue(msg);
                    }
                    break;
                //判断蓝牙权限
                case "bluetooth":
                case "scope.bluetooth":
                    // Both the bluetooth and bluetooth admin permissions are required.
                    if (ActivityCompat.checkSelfPermission(mContext,Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext,Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED){
                        permission =new JSONObject();
                        permission.put("permission",true);
                        sendToHandler(new JSONObject(msg),permission,SUCCESS_CODE);
                    }else {
                        Log.e("qwh","无权限");
                        MsgData.postValue(msg);
                    }
                    break;
                //存储权限
                case "writePhotosAlbum":
                case "scope.writePhotosAlbum":
                    if (ActivityCompat.checkSelfPermission(mContext,Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                        permission =new JSONObject();
                        permission.put("permission",true);
                        sendToHandler(new JSONObject(msg),permission,SUCCESS_CODE);
                    }else {
                        Log.e("qwh","无权限");
                        MsgData.postValue(msg);
                    }
                    break;
                //通讯录权限
                case "addPhoneContact":
                case "scope.addPhoneContact":
                    // Contacts and calendar each need both their read and write permissions before
                    // permission true is sent.
                    if (ActivityCompat.checkSelfPermission(mContext,Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext,Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED){
                        permission =new JSONObject();
                        permission.put("permission",true);
                        sendToHandler(new JSONObject(msg),permission,SUCCESS_CODE);
                    }else {
                        Log.e("qwh","无权限");
                        MsgData.postValue(msg);
                    }
                    break;
                case "addPhoneCalendar":
                case "scope.addPhoneCalendar":
                    if (ActivityCompat.checkSelfPermission(mContext,Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext,Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED){
                        permission =new JSONObject();
                        permission.put("permission",true);
                        sendToHandler(new JSONObject(msg),permission,SUCCESS_CODE);
                    }else {
                        Log.e("qwh","无权限");
                        MsgData.postValue(msg);
                    }
                    break;
                //用户基本信息
                case "userInfo":
                case "scope.userInfo":
                    // userInfo checks no Android permission: it depends on userAuthorize alone,
                    // and otherwise shows the consent dialog on the UI thread, which then sends
                    // the reply.
                    if (userAuthorize){
                        permission =new JSONObject();
                        permission.put("permission",true);
                        sendToHandler(new JSONObject(msg),permission,SUCCESS_CODE);
                    }else {
                        ViewUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showAuthoriDialog(msg);
                            }
                        });
                    }
                    break;
                default:
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the consent dialog for user data. Allow sets userAuthorize; a getUserInfo request is
     * then answered with the user itself, and any other request with permission true. Deny answers
     * permission false with FAIL_CODE and leaves userAuthorize unchanged; onDialogDismiss sends
     * nothing.
     */
    private void showAuthoriDialog(String msg){
        // jsTemp is shared by both button handlers, and each one puts its own permission flag into
        // it before replying.
        JSONObject jsTemp = new JSONObject();
        final CommonJSDialog commonJSDialog = new CommonJSDialog(mContext);
        commonJSDialog.setTitle("权限申请")
                .setMessage("当前页面请求读取您用户数据，包含头像昵称等")
                .setNegtive("拒绝")
                .setPositive("允许")
                .setOnClickBottomListener(new CommonJSDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        userAuthorize=true;
                        commonJSDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(msg);
                            String name = jsonObject.getString("name");
                            //打开授权弹窗直接回调用户信息给JS，用于处理弹窗后续功能
                            if ("getUserInfo".equals(name)){
                                replyUserInfo(msg);
                            }else { //打开授权弹窗，再由用户自己点击后触发授权方法
                                jsTemp.put("permission",true);
                                sendToHandler(new JSONObject(msg),jsTemp,SUCCESS_CODE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNegativeClick() {
                        commonJSDialog.dismiss();
                        try {
                            jsTemp.put("permission",false);
                            sendToHandler(new JSONObject(msg),jsTemp,FAIL_CODE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDialogDismiss() {

                    }
                });
        commonJSDialog.show();
    }

    /**
     * Inserts an empty raw contact and takes its row id from the returned URI, then adds name,
     * mobile number and work email data rows that point at that id. values is cleared between
     * inserts so that no column carries into the next row.
     */
    private void addContacts() {
        ContentValues values = new ContentValues();
        Uri contactUri = mContext.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, values);
        long contactId = ContentUris.parseId(contactUri);

        //add phone name
        values.clear();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, contactId);
        values.put(ContactsContract.Contacts.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, "张三");
        mContext.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);

        //add phone number
        values.clear();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, contactId);
        values.put(ContactsContract.Contacts.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.Phone.NUMBER,"12345678945");
        values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        mContext.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);

        //add email or other...
        values.clear();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, contactId);
        values.put(ContactsContract.Contacts.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.Email.DATA, "contact@mail.example");
        values.put(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK);
        mContext.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
    }

    /**
     * These four methods hand the message to MsgData for the host screen; the last three also let
     * the superclass process it.
     */
    @Override
    protected void cusSetNavigationBarTitle(String msg){
        MsgData.postValue(msg);
    }

    @Override
    protected void cusSetBackgroundColor(String msg){
        MsgData.postValue(msg);
        super.cusSetBackgroundColor(msg);
    }

    @Override
    protected void cusSetNavigationBarColor(String msg){
        MsgData.postValue(msg);
        super.cusSetNavigationBarColor(msg);
    }

    @Override
    protected void cusCheckVersion(String msg){
        MsgData.postValue(msg);
        super.cusCheckVersion(msg);
    }

    /**
     * Stores a login pushed by the page, on the UI thread. It saves the params JSON under
     * "user_info", then either builds a new user from params, stores it in the database and sets
     * it on BaseApp, or, if a user is already in memory, updates only that user's token.
     */
    @JavascriptInterface
    public void appLogin(String msg){
        ViewUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e("qwh", "appLogin");
                    UserEntity userEntity = BaseApp.getInstance().getUserEntity();
                    JSONObject jsonObject = new JSONObject(msg);
                    jsonObject=jsonObject.getJSONObject("params");
                    mmkv.encode("user_info",jsonObject.toString());
                    // A missing token throws after "user_info" has already been written, so the
                    // request then gets no reply and no refresh is posted.
                    String token = jsonObject.getString("token");
                    if (userEntity==null){
                        UserEntity newUser = GsonUtils.fromJson(jsonObject.toString(), new TypeToken<UserEntity>() {}.getType());
                        UserDao userDao = UserDatabase.getInstance().getUserDao();
                        // Any user that queryUser returns is deleted before the new one is
                        // inserted.
                        if (userDao.queryUser()!=null){
                            userDao.delete(userDao.queryUser());
                        }
                        userDao.insertUsers(newUser);
                        BaseApp.getInstance().setUserEntity(newUser);
                    }else {
                        userEntity.setToken(token);
                    }
                    // Tells userRefresh observers that a user is signed in, before the success
                    // reply goes out.
                    backToHomeViewModel.userRefresh.postValue(true);
                    sendToHandler(new JSONObject(msg),new JSONObject(),SUCCESS_CODE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Clears the cached login JSON, the in-memory user and the volunteer and team-creator flags,
     * posts false on userRefresh, then replies success.
     */
    @JavascriptInterface
    public void appLoginOut(String msg){
        ViewUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("qwh", "appLoginOut:"+msg);
                mmkv.remove("user_info");
                BaseApp.getInstance().clearUserEntity();
                backToHomeViewModel.userRefresh.postValue(false);
                mmkv.encode("isVolunteer",false);
                mmkv.encode("isTeamCreator",false);
                sendSuccessMsg(msg);
            }
        });
    }

    /**
     * Saves params.isVolunteer under "isVolunteer" whether or not a user is signed in; a missing
     * or non-boolean flag throws, and then no reply is sent.
     */
    @JavascriptInterface
    public void refreshVolunteerState(String msg){
        ViewUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e("qwh", "refreshVolunteerState:"+msg);
                    UserEntity userEntity = BaseApp.getInstance().getUserEntity();
                    JSONObject jsonObject = new JSONObject(msg);
                    jsonObject=jsonObject.getJSONObject("params");
                    boolean isVolunteer = jsonObject.getBoolean("isVolunteer");
                    if (userEntity==null){
                        userEntity =new UserEntity();
                        mmkv.encode("isVolunteer",isVolunteer);
                    }else {
                        mmkv.encode("isVolunteer",isVolunteer);
                    }

                    sendToHandler(new JSONObject(msg),new JSONObject(),SUCCESS_CODE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
    /**
     * Finishes every activity above the main one while keeping the main activity, then posts
     * backHome; when no main activity is registered, nothing happens and the page gets no reply.
     */
    @JavascriptInterface
    public void backToHome(String msg){
        ViewUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("qwh", "backToHome:"+msg);
                if (BaseApp.getInstance().mainAty!=null){
                    ActivityUtils.finishToActivity(BaseApp.getInstance().mainAty,false);
                    backToHomeViewModel.backHome.postValue(true);
                    sendSuccessMsg(msg);
                }
            }
        });

    }

    /**
     * Asks the login view model to check the login, then waits for the next userData value with a
     * one-shot observer that removes itself on the first change.
     */
    @JavascriptInterface
    public void refreshUserInfo(String msg){
        ViewUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("qwh", "refreshUserInfo:"+msg);
                loginViewModel.checkIsLogin();
                loginViewModel.userData.observe((LifecycleOwner) mContext, new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        loginViewModel.userData.removeObserver(this);
                        try {
                            JSONObject jsonObject;
                            // A null value means no login: the reply is still SUCCESS_CODE but
                            // carries code 9004 and a not-logged-in message. Remote pages without
                            // consent receive an empty object instead of the user JSON.
                            if (s!=null){
                                jsonObject = isLocalPage() || userAuthorize ? new JSONObject(s) : new JSONObject();
                            }else {
                                jsonObject = new JSONObject();
                                jsonObject.put("code",9004);
                                jsonObject.put("msg","未登录");
                            }
                            sendToHandler(new JSONObject(msg),jsonObject,SUCCESS_CODE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Answers from the last location cached under "location_info" rather than asking for a new
     * fix. Values of length 0 or 1 count as absent and get FAIL_CODE with the incoming result. The
     * method sends its own reply and returns null.
     */
    @Override
    protected JSONObject cusGetLocation(JSONObject msg,JSONObject result){
        try {
            String locationString = mmkv.getString("location_info",""); //获取最近一次定位
            if (locationString.length()>1){
                LocationBean locationBean = GsonUtils.fromJson(locationString, LocationBean.class);
                result =  new JSONObject(GsonUtils.toJson(locationBean));
                sendToHandler(msg,result, SUCCESS_CODE);
            } else {
                sendToHandler(msg,result, FAIL_CODE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Local pages and authorized remote pages get the user right away; all others see the consent
     * dialog first.
     */
    @Override
    protected void cusGetUserInfo(String msg){
        if (isLocalPage()){
            replyUserInfo(msg);
        }else if (userAuthorize){
            replyUserInfo(msg);
        }else {
            ViewUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showAuthoriDialog(msg);
                }
            });
        }
    }

    /**
     * Replies success with the user's JSON, or with an empty object when nobody is signed in, so
     * this call never reports a failure for a missing user.
     */
    private void replyUserInfo(String msg){
        UserEntity userEntity = BaseApp.getInstance().getUserEntity();
        try {
            if (userEntity==null){
                sendMag(msg,new JSONObject());
            }else {
                sendMag(msg, new JSONObject(GsonUtils.toJson(userEntity)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Treats a page as local only when loadUrl uses the file scheme, compared without regard to
     * case, so a URL starting with "FILE:" counts while any http or https page does not.
     */
    private boolean isLocalPage(){
        if ("file".equalsIgnoreCase(Uri.parse(loadUrl).getScheme())){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Steps back in the web view's history when it can, and otherwise finishes the hosting
     * activity; in both cases it replies success afterwards.
     */
    @JavascriptInterface
    public void goBack(String msg){
        Log.e("qwh", "goBack:"+msg);
        ViewUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (x5WebView.canGoBack()){
                    x5WebView.goBack();
                }else {
                    if (mContext instanceof Activity){
                        ((Activity)mContext).finish();
                    }
                }
                sendSuccessMsg(msg);
            }
        });

    }

    /**
     * Replies success with an empty body; if msg is not valid JSON, the error is only logged.
     */
    private void sendSuccessMsg(String msg){
        try {
            sendToHandler(new JSONObject(msg),new JSONObject(),SUCCESS_CODE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * For SUCCESS_CODE, body is parsed as the reply; for any other type, body is ignored and an
     * empty object is sent with FAIL_CODE.
     */
    private void sendMsg(String msg,String body,int type){
        try {
            if (type==SUCCESS_CODE){
                sendToHandler(new JSONObject(msg),new JSONObject(body),type);
            }else {
                sendToHandler(new JSONObject(msg),new JSONObject(),FAIL_CODE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Uses the same three permissions as the record scope of cusAuthorize: replies permission true
     * when all are granted, and otherwise posts the message on MsgData.
     */
    @JavascriptInterface
    public void checkDictationPermission(String msg){
        Log.e("qwh", "checkDictationPermission:"+msg);
        if (ActivityCompat.checkSelfPermission(mContext,Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext,Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext,Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED){
            try {
                JSONObject permission =new JSONObject();
                permission.put("permission",true);
                sendToHandler(new JSONObject(msg),permission,SUCCESS_CODE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            Log.e("qwh","无权限");
            MsgData.postValue(msg);
        }
    }
    /**
     * Starts a fresh dictation session and acknowledges the page at once; the recognized text
     * comes later, in the reply to the endRecord message.
     */
    @JavascriptInterface
    public void startRecord(String msg){
        Log.e("qwh", "startRecord:"+msg);
        beginRecord(mContext);
        sendSuccessMsg(msg);
    }
    /**
     * Keeps msg as the request to be answered with the final result. If an error has already
     * happened, it answers with a failure right away.
     */
    @JavascriptInterface
    public void endRecord(String msg){
        Log.e("qwh", "endRecord:"+msg);
        recordMag = msg;
        if (recordFailed) {
            sendMsg(msg,null,FAIL_CODE);
        }
        mIat.stopListening();
    }

    /**
     * Goes back delta screens counted from the top of BaseApp.activities. For example, with 4
     * activities and delta 1 it finishes down to index 2 and keeps that one, so only the top
     * activity closes; delta 0 closes nothing. A delta equal to or larger than the list size
     * returns to the main activity, and the superclass is called afterwards.
     */
    @Override
    protected void cusNavigateBack(String msg){
        try {
            JSONObject jsonObject = new JSONObject(msg);
            jsonObject =jsonObject.getJSONObject("params");
            int i = jsonObject.getInt("delta");
            for (Activity activity:BaseApp.activities){
                Log.e("qwh","name:"+activity.getComponentName());
            }
            if (i<BaseApp.activities.size()){
                ActivityUtils.finishToActivity(BaseApp.activities.get(BaseApp.activities.size()-1-i),false);
            }else {
                ActivityUtils.finishToActivity(BaseApp.getInstance().mainAty,false);
            }
            super.cusNavigateBack(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * A params object with "opentype" is handed whole to AtyIntent.jumpTo. Otherwise url opens in
     * a new web screen: as it stands when it contains "http", or else appended to the home URL, so
     * "/pages/a" becomes getHomeUrl() + "/pages/a". An empty url shows a toast and opens nothing.
     */
    @Override
    protected void cusNavigateTo(String msg){
        try {
            JSONObject jsonObject = new JSONObject(msg);
            jsonObject =jsonObject.getJSONObject("params");
            //外部跳转
            if (jsonObject.has("opentype")){
                AtyIntent.jumpTo(jsonObject.toString());
                return;
            }
            String str = jsonObject.getString("url");
            Log.e("qwh","cusNavigateTo:"+str);
            if (str==null || str.isEmpty()){
                ToastUtils.showShort("地址为空!");
                return;
            }else if (str.contains("http")){
                AtyIntent.to("wmsj_web",str);
            }else {
                AtyIntent.to("wmsj_web",BaseApp.getInstance().getHomeUrl()+str);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void cusRedirectTo(String msg){
        super.cusRedirectTo(msg);
    }

    /**
     * Does its work on the UI thread and returns the superclass result at once, before any sharing
     * happens. Nothing is shared unless needShareInfo is true.
     */
    @Override
    protected JSONObject cusToShare(JSONObject params,JSONObject result){
        ViewUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e("qwh","cusToShare:"+params.toString());
                    if (params.getBoolean("needShareInfo")){
                        //取出分享的类型
                        String sharePlatform = null;
                        JSONObject jsonObject = params.getJSONObject("shareInfo");
                        ShareParam shareParam ;
                        int positon = -1;
                        // Data cached by setShareData takes precedence over this request's
                        // shareInfo, so the share fields are read from shareInfo only when nothing
                        // has been cached.
                        if (shareParamData==null){
                            shareParam = new ShareParam();
                            shareParam.setType(jsonObject.getString("shareType"));
                            shareParam.setTitle(jsonObject.getString("shareTitle"));
                            shareParam.setImage(jsonObject.getString("shareThumb"));
                            shareParam.setContent(jsonObject.getString("shareDes"));
                            shareParam.setUrl(jsonObject.getString("shareUrl"));
                            shareParam.setTitleUrl(jsonObject.getString("shareUrl"));
                        }else {
                            shareParam = shareParamData;
                        }
                        // An explicit sharePlatform decides the target. Without one, only
                        // shareType "WechatApplet" selects a platform, and any other case falls
                        // through to the share dialog.
                        if (jsonObject.has("sharePlatform")){
                            sharePlatform =  jsonObject.getString("sharePlatform");
                        }else if (jsonObject.has("shareType")){
                            if ("WechatApplet".equals(jsonObject.getString("shareType"))){
                                sharePlatform="WechatApplet";
                            }
                        }
                        // 未指定平台时走默认的分享弹窗
                        switch (sharePlatform == null ? "" : sharePlatform){
                            case "wechat":
                                positon=1;
                                break;
                            case "wechattimeline":
                                positon=0;
                                break;
                            case "qq":
                                positon=2;
                                break;
                            case "weibo":
                                positon=3;
                                break;
                            case "douyin":
                                positon=4;
                                break;
                            case "WechatApplet":
                                positon=5;
                                break;
                        }
                        // Maps positon to the channel number passed to MobViewModel.share: wechat
                        // 1, wechattimeline 2, qq 3, weibo 4, douyin 5. For example, "qq" sets
                        // positon 2 and shares on channel 3. Unknown names keep -1 and open
                        // ShareDialog.
                        switch (positon){
                            case 0:
                                mobViewModel.share((Activity) mContext,2,shareParam);
                                break;
                            case 1:
                                mobViewModel.share((Activity) mContext,1,shareParam);
                                break;
                            case 2:
                                mobViewModel.share((Activity) mContext,3,shareParam);
                                break;
                            case 3:
                                mobViewModel.share((Activity) mContext,4,shareParam);
                                break;
                            case 4:
                                mobViewModel.share((Activity) mContext,5,shareParam);
                                break;
                            // The mini-program share reads its fields straight from shareInfo,
                            // ignoring cached data, and also needs sharePath and shareID; any
                            // missing key stops the share with only a log.
                            case 5:
                                Platform.ShareParams sp = new Platform.ShareParams();
                                sp.setTitle(jsonObject.getString("shareTitle"));
                                sp.setTitleUrl(jsonObject.getString("shareUrl"));
                                sp.setText(jsonObject.getString("shareDes"));
                                sp.setImageUrl(jsonObject.getString("shareThumb"));
                                sp.setUrl(jsonObject.getString("shareUrl"));
                                sp.setWxPath(jsonObject.getString("sharePath"));
                                sp.setShareType(Platform.SHARE_WXMINIPROGRAM);
                                sp.setWxUserName(jsonObject.getString("shareID"));
                                sp.setWxMiniProgramType(WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE);
                                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                                wechat.setPlatformActionListener(new PlatformActionListener() {
                                    @Override
                                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                        Log.e("qwh","share-onComplete");
                                    }

                                    @Override
                                    public void onError(Platform platform, int i, Throwable throwable) {
                                        Log.e("qwh","share-onError");
                                        throwable.printStackTrace();
                                        // The failure toast tells a missing WeChat client apart
                                        // from other share errors.
                                        boolean installWechat = isWeixinAvilible(mContext);
                                        ViewUtils.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (!installWechat){
                                                    ToastDialog.getInstance(mContext,"未安装微信客户端!", "failed",showTime);
                                                }else {
                                                    ToastDialog.getInstance(mContext,"分享失败!", "failed",showTime);
                                                }
                                            }
                                        });

                                    }

                                    @Override
                                    public void onCancel(Platform platform, int i) {
                                        Log.e("qwh","share-onCancel");
                                    }
                                });
                                wechat.share(sp);
                                break;
                            default:
                                ShareDialog shareDialog =new ShareDialog();
                                // The dialog is shown first and only then given shareParam.
                                shareDialog.show(((AppCompatActivity)mContext).getSupportFragmentManager(),"share");
                                shareDialog.setShareParam(shareParam);
                                break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        return super.cusToShare(params,result);
    }
    /**
     * Each share-setup override caches the page's data through setShareData before delegating, so
     * that a later cusToShare uses it.
     */
    @Override
    protected JSONObject cusUpdateAppMessageShareData(JSONObject msg,JSONObject result){
        setShareData(msg);
        return super.cusUpdateAppMessageShareData(msg,result);
    }

    /*截获分享数据*/
    private void setShareData(JSONObject data){
        // Replaces shareParamData with a fresh object, then reads title, imgUrl, desc and link,
        // with link filling both the URL and the title URL. A missing key stops the filling, so
        // the cached object keeps only the fields set before that key.
        try {
            shareParamData = new ShareParam();
            shareParamData.setTitle(data.getString("title"));
            shareParamData.setImage(data.getString("imgUrl"));
            shareParamData.setContent(data.getString("desc"));
            shareParamData.setUrl(data.getString("link"));
            shareParamData.setTitleUrl(data.getString("link"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    protected JSONObject cusUpdateTimelineShareData(JSONObject msg, JSONObject result) {
        setShareData(msg);
        return super.cusUpdateTimelineShareData(msg, result);
    }

    @Override
    protected JSONObject cusOnMenuShareAppMessage(JSONObject msg, JSONObject result) {
        setShareData(msg);
        return super.cusOnMenuShareAppMessage(msg, result);
    }

    @Override
    protected JSONObject cusOnMenuShareQQ(JSONObject msg, JSONObject result) {
        setShareData(msg);
        return super.cusOnMenuShareQQ(msg, result);
    }

    @Override
    protected JSONObject cusOnMenuShareQZone(JSONObject msg, JSONObject result) {
        setShareData(msg);
        return super.cusOnMenuShareQZone(msg, result);
    }

    @Override
    protected JSONObject cusOnMenuShareTimeline(JSONObject msg, JSONObject result) {
        setShareData(msg);
        return super.cusOnMenuShareTimeline(msg, result);
    }

    @Override
    protected JSONObject cusOnMenuShareWeibo(JSONObject msg, JSONObject result) {
        setShareData(msg);
        return super.cusOnMenuShareWeibo(msg, result);
    }
    /**
     * Recognizer of the current dictation session; beginRecord replaces it on every startRecord.
     */
    private SpeechRecognizer mIat;
    /**
     * Result format applied in setParam; onResult processes results only while this equals "json".
     */
    private String resultType = "json";
    /*参数设置*/
    public void setParam() {
        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);
        // 设置识别引擎;
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);//TYPE_CLOUD 在线
        // 设置返回结果格式，目前支持json,xml以及plain 三种格式，其中plain为纯听写文本内容
        mIat.setParameter(SpeechConstant.RESULT_TYPE, resultType);
        // 设置语言
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
// 设置语言加方言，缺省表示普通话，内核将自动识别更细的方言，类似sichuan-chengdu方式。只有engine_type为cloud才生效。
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin");

// 查询当前语种
        String currtentLang = mIat.getParameter(SpeechConstant.LANGUAGE);
        Log.e("qwh", "last language:" + currtentLang);
// 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理，取值范围{1000～10000}
        mIat.setParameter(SpeechConstant.VAD_BOS, "10000");
// 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，自动停止录音，范围{0~10000}
        mIat.setParameter(SpeechConstant.VAD_EOS, "10000");

// 该参数设置为1时，表示需要服务端
        mIat.setParameter(SpeechConstant.ASR_PTT, "1");

// 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        // Recorded audio is saved at Constant.WAV_URL, and printResult reads that path back to
        // report the file and return it to the page.
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Constant.WAV_URL);
    }

    /**
     * Creates a new recognizer each time and clears the previous session's partial results,
     * pending message and error flag before applying setParam and starting. A failing start code
     * is only logged, and startRecord still acknowledges the page.
     */
    private void beginRecord(Context context){
        mIat = SpeechRecognizer.createRecognizer(context, mInitListener);
        buffer.setLength(0);
        mIatResults.clear();
        recordMag = null;
        recordFailed = false;
        setParam();
        ret = mIat.startListening(mRecognizerListener);
        if (ret != ErrorCode.SUCCESS) {
            Log.e("qwh","听写失败,错误码："+ret+",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
        } else {
            Log.e("qwh","开始监听");
        }
    }

    /**
     * Callbacks of one dictation session. Their timing against endRecord matters: an error is
     * reported at once if endRecord has already run, and is otherwise flagged for endRecord to
     * report.
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            // Start time used to compute totalTime.
            beginTime = System.currentTimeMillis();
            Log.e("qwh", "开始说话beginTime:" + beginTime);
        }

        @Override
        public void onError(SpeechError error) {
            // Tips：
            // 错误码：10118(您没有说话)，可能是录音机权限被禁，需要提示用户打开应用的录音权限。
            // 如果使用本地功能（语记）需要提示用户开启语记的录音权限。
            Log.d("qwh","onError " + error.getPlainDescription(true));
            Log.e("qwh", error.getPlainDescription(true));
            if (recordMag!=null){
                sendMsg(recordMag,null,FAIL_CODE);
            } else {
                recordFailed = true;
            }
        }

        @Override
        public void onEndOfSpeech() {
            Log.e("qwh", "结束说话" );
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            Log.d("qwh",results.getResultString());
            if (isLast) {
                Log.d("qwh", "onResult 结束");
            }


            if (resultType.equals("json")) {
                // Elapsed time is recomputed on every partial result, so the value sent is the
                // time up to the last result.
                totalTime = (System.currentTimeMillis() - beginTime) / 1000;
                Log.e("qwh", "onResult==totalTime:" + totalTime);
                printResult(results);
                // After the last result the recognizer is cancelled and destroyed, and mIat keeps
                // pointing at it until the next beginRecord.
                if (isLast && mIat != null) {
                    mIat.cancel();
                    mIat.destroy();
                }
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }
    };

    /**
     * Only logs an initialization failure; the session is not stopped here.
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d("qwh", "SpeechRecognizer init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                Log.e("qwh","初始化失败，错误码："+code+",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            }
        }
    };
    /**
     * Partial results keyed by segment number sn. LinkedHashMap keeps insertion order, so joining
     * the values rebuilds the text in arrival order, and a repeated sn overwrites its earlier
     * text.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();

    /*printResult*/
    private void printResult(RecognizerResult results) {
        // Extracts the recognized text of this segment with JsonParser before it is stored under
        // its sn.
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        boolean ls = false;
        // 读取json结果中的sn、ls（最后一段）字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
            ls = resultJson.optBoolean("ls");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // If the result JSON cannot be parsed, sn stays null and the text is stored under a null
        // key.
        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        String path =  mIat.getParameter(SpeechConstant.ASR_AUDIO_PATH);
        Log.e("qwh","resultBuffer.toString()"+resultBuffer.toString());
        Log.e("qwh","地址"+path);
        Log.e("qwh","音频字节"+new File(path).length());
        Log.e("qwh","时间"+totalTime);
        // Only the segment flagged ls triggers the reply, and only if endRecord has already stored
        // its message; a last segment that arrives earlier sends nothing. The reply holds the
        // audio path, the joined text and the elapsed seconds.
        if (recordMag!=null && ls){
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("path",path);
                jsonObject.put("text",resultBuffer.toString());
                jsonObject.put("time",totalTime);
                sendMag(recordMag,jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    //判断是否安装微信客户端
    public static boolean isWeixinAvilible(Context context) {
        // Asks the SDK's API object whether the WeChat client is installed; cusToShare uses the
        // answer to choose the failure toast.
        IWXAPI api = WXAPIFactory.createWXAPI(context,"com.tencent.mm", true);
        boolean isApp = api.isWXAppInstalled();

        if(isApp){
            return true;
        }else {
            return false;
        }
    }
    /*安全实例化action vm*/
    protected <T extends ViewModel> T getAtyScopeVM(Class<T> vmClass) {
        // Casts mContext to ViewModelStoreOwner on first use, so view models are scoped to the
        // hosting activity and shared with other code that uses the same store; a context that is
        // not a store owner throws ClassCastException.
        if (mActivityProvider == null) {
            mActivityProvider = new ViewModelProvider((ViewModelStoreOwner) mContext);
        }
        return mActivityProvider.get(vmClass);
    }
}
