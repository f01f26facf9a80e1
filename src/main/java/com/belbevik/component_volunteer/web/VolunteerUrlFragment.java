/*
 * Shows a web page in an X5 WebView and connects it to native features: the URL arrives through
 * the ARouter "param" field, and the page sends JSON strings, keyed by "name", that appear on
 * myXTJsInterface.MsgData. A request that needs an answer (permission checks, authorize,
 * checkVersion) stores its raw message in checkMag. The callback of the path that request took
 * replies through myXTJsInterface.sendMag and clears checkMag, so each pending request is answered
 * once and a newer request replaces an older one. File inputs in the page open PictureSelector or
 * a system chooser, and the result goes back through the stored ValueCallbacks. The fragment also
 * saves the device location to MMKV and handles the back key for its host activity.
 */
package com.belbevik.component_volunteer.web;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.blankj.utilcode.util.GsonUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.component_volunteer.R;
import com.belbevik.component_volunteer.R2;
import com.belbevik.component_volunteer.home.bean.LocationBean;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.bean.UpdateBean;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.util.ColorUtil;
import com.belbevik.core.util.DeviceUtil;
import com.belbevik.core.util.GlideEngine;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.util.LocationUtils;
import com.belbevik.core.view.FloatWindowView;
import com.belbevik.core.view.TitleBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * web页面
 */
public class VolunteerUrlFragment extends BaseFragment implements FragmentOnKeyListener, LocationUtils.LocationUtilsInterface {


    /**
     * Hidden in initView and shown again only when the page sends setNavigationBarTitle or
     * setNavigationBarColor.
     */
    @BindView(R2.id.title_bar)
    TitleBar titleBar;
    @BindView(R2.id.webView)
    LoadingX5WebView myWebView;
    /**
     * Filled by ARouter.inject in initView from the "param" extra and loaded as the page URL in
     * loadInitData, so injection must run before loading.
     */
    @Autowired(name = "param")
    String params;

    /**
     * Created in loadInitData; the message observer, sendMag and the permission and version
     * replies all go through it.
     */
    MyXTJsInterface myXTJsInterface;

    /**
     * Holds the whole raw JSON string sent by the page, not just its name; null means no request
     * is waiting, and each reply path checks it and resets it after answering.
     */
    String checkMag;//待回复给js的消息
    private CommonBaseViewModel commonBaseViewModel;

    /**
     * The only message what-code handleMessage acts on; it hides the loading view.
     */
    private static final int DIALOG_DISSMISS = 1;

    /**
     * Raw-typed launcher for a single permission, used for the writePhotosAlbum and camera scopes;
     * its boolean result is passed to sendMag.
     */
    ActivityResultLauncher activityResultLauncher;
    /**
     * Launcher for permission pairs (location, bluetooth, contacts, calendar); its map result is
     * reduced to one boolean in onCreate.
     */
    ActivityResultLauncher<String[]> requestMultiplePermissions;

    /**
     * Default MMKV instance: "web_debug" is read in loadInitData and "location_info" is written in
     * locationChange.
     */
    MMKV mmkv;


    @Override
    protected int getContentViewId() {
        return R.layout.volunteer_fragment_url;
    }

    /**
     * Injection comes before loadInitData because loading reads params. The status bar starts
     * without fitting system windows and the title bar is hidden, so the page fills the screen
     * until it asks for a navigation bar.
     */
    @Override
    protected void initView() {
        mmkv = MMKV.defaultMMKV();
        ARouter.getInstance().inject(this);
        // false 不自动适配系统窗口
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarDarkFont(true, 0.2f).init();
        titleBar.setVisibility(View.GONE);
        loadInitData();

    }

    @Override
    protected void initViewModel() {
        commonBaseViewModel = getAtyScopeVM(CommonBaseViewModel.class);
        // Answers only the page's checkVersion request. The UpdateBean is turned into a JSON reply
        // for the message stored in checkMag.
        commonBaseViewModel.versionLiveData.observe(this, new Observer<UpdateBean>() {
            @Override
            public void onChanged(UpdateBean updateBean) {
                // LiveData hands its latest value to a new observer, and other code may also
                // trigger checks. Without a waiting request, such a value is ignored instead of
                // answering nothing or the wrong message.
                if (checkMag == null) return;
                try {
                    JSONObject data = new JSONObject();
                    // A non-null bean means an update exists, so isNewVersion is false and the
                    // update fields are sent. A null bean gives just {"isNewVersion": true,
                    // "coreVersion": "2.2.2"}.
                    if (updateBean != null) {
                        data.put("isNewVersion", false);//版本更新
                        data.put("version", updateBean.getVersion());
                        data.put("intro", updateBean.getIntro());
                        data.put("msg", updateBean.getMsg());
                        data.put("typeCode", updateBean.getTypeCode());
                        data.put("url", updateBean.getUrl());
                        data.put("coreVersion", "2.2.2");
                    } else {
                        data.put("isNewVersion", true);//版本最新
                        data.put("coreVersion", "2.2.2");
                    }

                    myXTJsInterface.sendMag(checkMag, data);
                    checkMag = null;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //动态权限注册
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
            @Override
            public void onActivityResult(Boolean result) {
                if (result) {
                    //有权限
                    sendMag(true);
                } else {
                    //权限拒绝
                    sendMag(false);
                }
            }
        });
        requestMultiplePermissions = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        // Examples: {FINE=false, COARSE=true} replies true; {READ_CONTACTS=true,
                        // WRITE_CONTACTS=false} has a false value and no coarse key, so it replies
                        // false.
                        for (String key : result.keySet()) {
                            System.out.println("key= " + key + " and value= "
                                    + result.get(key));
                            // one answer for the whole request (later keys find it sent): all granted, or
                            // either location permission, as the page's authorize check takes it
                            if (!result.containsValue(false) || Boolean.TRUE.equals(result.get(Manifest.permission.ACCESS_COARSE_LOCATION))) {
                                sendMag(true);
                            } else {
                                sendMag(false);
                            }
                        }

                    }
                });

    }

    /**
     * Builds {"permission": has} and replies only if a request is waiting. Clearing checkMag
     * afterwards stops a second call for the same request from sending a duplicate reply.
     */
    private void sendMag(boolean has) {
        JSONObject data = new JSONObject();
        try {
            data.put("permission", has);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (checkMag != null) {
            myXTJsInterface.sendMag(checkMag, data);
            checkMag = null;
        }
    }

    @Override
    protected void loadInitData() {
        // Called from initView after injection, so params already holds the URL.
        myWebView.loadWithUrl(params);

        Log.e("qwh", "url:" + params);
        //网页调试按设置（web_debug）开启
        WebView.setWebContentsDebuggingEnabled(mmkv.decodeBool("web_debug"));
        //定位
        LocationUtils.startLoaction(getActivity(), VolunteerUrlFragment.this);
        myXTJsInterface = new MyXTJsInterface(myWebView.getWebView(), getActivity());//与js交互的类
        // The page reaches the bridge under the name "_xt_js_bridge_"; this name must match what
        // the page's script calls.
        myWebView.getWebView().addJavascriptInterface(myXTJsInterface, "_xt_js_bridge_");

        //弹出框隐藏
        handler.sendEmptyMessageDelayed(DIALOG_DISSMISS, 1000);//1秒钟  显示后进行隐藏

        // The WebView reports page file inputs through one of three callbacks. Each callback
        // stores the WebView's ValueCallback, and onActivityResult or resultCallbackListener later
        // completes and clears it.
        myWebView.setOnFileChooseListener(new LoadingX5WebView.OnFileChooseListener() {
            @Override
            public void onChooseFile(ValueCallback<Uri> valueCallback) {
                // Only the latest single-file callback is kept; a new choose request replaces an
                // unanswered one.
                uploadFile = valueCallback;
                openFileChoose();
            }

            @Override
            public void onChooseFiles(ValueCallback<Uri[]> valueCallback) {
                uploadFiles = valueCallback;
                openFileChoose();
            }

            @Override
            public void onChoose(ValueCallback<Uri[]> valueCallback, boolean capture, String acceptType) {
                uploadFiles = valueCallback;

                PictureSelector pictureSelector = PictureSelector.create(getActivity());
                if (capture) {
                    // 单独拍照
                    if (acceptType.contains("video")) {
                        pictureSelector.openCamera(PictureMimeType.ofVideo())
                                .imageEngine(GlideEngine.createGlideEngine())
                                .forResult(resultCallbackListener);
                    } else {
                        pictureSelector.openCamera(PictureMimeType.ofImage())
                                .imageEngine(GlideEngine.createGlideEngine())
                                .forResult(resultCallbackListener);
                    }
                } else if (acceptType.contains("image")) {
                    // 多选
                    pictureSelector.openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(9)
                            .isPreviewImage(false)
                            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .forResult(resultCallbackListener);
                } else if (acceptType.contains("audio")) {
                    // 单选语音文件
                    pictureSelector.openGallery(PictureMimeType.ofAudio())
                            .maxSelectNum(1)
                            .isPreviewVideo(false)
                            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .forResult(resultCallbackListener);
                } else if (acceptType.contains("video")) {
                    // 单选视频文件
                    pictureSelector.openGallery(PictureMimeType.ofVideo())
                            .maxSelectNum(1)
                            .theme(com.belbevik.core.R.style.select_picture_style)
                            .isPreviewVideo(false)
                            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .forResult(resultCallbackListener);
                } else if (acceptType.contains("doc")) {
                    // 单选文件
                    openFileChoose();
                } else {
                    // 单选视频文件
                    pictureSelector.openGallery(PictureMimeType.ofVideo())
                            .maxSelectNum(1)
                            .isPreviewVideo(false)
                            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .forResult(resultCallbackListener);
                }
            }
        });

        // Dispatches each page message by its "name". Any exception, such as invalid JSON, a
        // missing "name" or "params", or a bad color string, is caught at the end, so that message
        // is dropped.
        myXTJsInterface.MsgData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                try {
                    JSONObject obj = new JSONObject(s);
                    String name = obj.getString("name");
                    switch (name) {
                        case "checkDictationPermission":
                            // The reply comes from onRequestPermissionsResult, which checks the
                            // storage and audio permissions.
                            checkMag = s;
                            VolunteerUrlFragmentPermissionsDispatcher.permissionsSuccessWithPermissionCheck(VolunteerUrlFragment.this);//去调用权限申请
                            break;
                        case "authorize":
                            // "params" and its "scope" are required; if either is missing,
                            // getJSONObject or getString throws before checkMag is set.
                            JSONObject params = obj.getJSONObject("params");

                            // 服务名：userLocation、userLocationBackground、record、writePhotosAlbum、camera、
                            // bluetooth、addPhoneContact、addPhoneCalendar（也可带 scope. 前缀）
                            String scope = params.getString("scope");
                            // Set before any launch so the launcher callback can find it. A scope
                            // that matches no case stays pending, with nothing launched, until a
                            // later request replaces it.
                            checkMag = s;
                            switch (scope) {
                                case "userLocationBackground":
                                case "scope.userLocationBackground": // 判断定位权限
                                case "userLocation":
                                case "scope.userLocation":
                                    // Both background and foreground location scopes ask for the
                                    // same fine and coarse pair; the reply is decided in
                                    // requestMultiplePermissions' callback.
                                    requestMultiplePermissions.launch(
                                            new String[]{
                                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                                    Manifest.permission.ACCESS_COARSE_LOCATION});
                                    break;
                                case "record":
                                case "scope.record":
                                    // Same path as checkDictationPermission, so it is answered by
                                    // the storage and audio check in onRequestPermissionsResult.
                                    VolunteerUrlFragmentPermissionsDispatcher.permissionsSuccessWithPermissionCheck(VolunteerUrlFragment.this);//去调用权限申请
                                    break;
                                case "writePhotosAlbum":
                                case "scope.writePhotosAlbum": // 保存到相册
                                    activityResultLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                    break;
                                case "camera":
                                case "scope.camera": // 摄像头
                                    activityResultLauncher.launch(Manifest.permission.CAMERA);
                                    break;
                                case "bluetooth":
                                case "scope.bluetooth":// 蓝牙
                                    requestMultiplePermissions.launch(
                                            new String[]{
                                                    Manifest.permission.BLUETOOTH,
                                                    Manifest.permission.BLUETOOTH_ADMIN});
                                    break;
                                case "addPhoneContact": // 添加联系人
                                case "scope.addPhoneContact":
                                    requestMultiplePermissions.launch(
                                            new String[]{
                                                    Manifest.permission.READ_CONTACTS,
                                                    Manifest.permission.WRITE_CONTACTS});
                                    break;
                                case "addPhoneCalendar":// 添加日历
                                case "scope.addPhoneCalendar":
                                    requestMultiplePermissions.launch(
                                            new String[]{
                                                    Manifest.permission.READ_CALENDAR,
                                                    Manifest.permission.WRITE_CALENDAR});
                                    break;
                            }

                            break;
                        case "setNavigationBarTitle":
                            if (obj.has("params")) {
                                JSONObject params2 = obj.getJSONObject("params");
                                // Switching to fitsSystemWindows(true) moves the content below the
                                // status bar to make room for the title bar that initView hid.
                                ImmersionBar.with(getActivity()).fitsSystemWindows(true).statusBarDarkFont(true, 0.2f).reset();
                                titleBar.setVisibility(View.VISIBLE);
                                titleBar.setMiddleTitle(params2.getString("title"));
                            }
                            break;
                        case "setNavigationBarColor":
                            if (obj.has("params")) {
                                JSONObject params2 = obj.getJSONObject("params");
                                ImmersionBar.with(getActivity()).fitsSystemWindows(true).statusBarDarkFont(true, 0.2f).reset();
                                titleBar.setVisibility(View.VISIBLE);
                                if (params2.has("backgroundColor")) {
                                    String backgroundColor = params2.getString("backgroundColor");
                                    // The page's color string is converted by
                                    // ColorUtil.getColorArgb; each color is applied only if its
                                    // key is present.
                                    titleBar.setBackColor(ColorUtil.getColorArgb(backgroundColor));
                                }
                                if (params2.has("frontColor")) {
                                    String frontColor = params2.getString("frontColor");
                                    titleBar.setMiddleTitleColor(ColorUtil.getColorArgb(frontColor));
                                }
                            }
                            break;
                        case "setBackgroundColor":
                            if (obj.has("params")) {
                                JSONObject params2 = obj.getJSONObject("params");
                                if (params2.has("backgroundColor")) {
                                    String backgroundColor = params2.getString("backgroundColor");
                                    // The WebView is made transparent with zero background alpha
                                    // before the page's color is applied.
                                    myWebView.getWebView().setBackgroundColor(Color.TRANSPARENT);
                                    myWebView.getWebView().getBackground().setAlpha(0);
                                    myWebView.getWebView().setBackgroundColor(ColorUtil.getColorArgb(backgroundColor));
                                }
                            }
                            break;
                        case "checkVersion":
                            checkMag = s;
                            // The answer arrives later through the versionLiveData observer in
                            // initViewModel, which reads checkMag.
                            commonBaseViewModel.checkVersion();
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens a chooser for any openable file type; the picked Uri returns to onActivityResult under
     * CHOOSE_IMAGE.
     */
    private void openFileChoose() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");

        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_TITLE, "File Chooser");
        chooser.putExtra(Intent.EXTRA_INTENT, intent);
        startActivityForResult(chooser, CHOOSE_IMAGE);
    }

    /**
     * Sends the user to this app's settings page through DeviceUtil.toSelfSetting.
     */
    void showNotAsk() {
        Log.e("qwh", "showNotAsk");
        DeviceUtil.toSelfSetting(getActivity());
    }

    /**
     * Only logs; the page's answer for dictation and record requests is built in
     * onRequestPermissionsResult.
     */
    public void permissionsSuccess() {
        Log.e("qwh", "permissionsSuccess");
        Log.e("qwh", "有权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher gets the grant results first, then the waiting page request, if any, is
        // answered.
        VolunteerUrlFragmentPermissionsDispatcher.onRequestPermissionsResult(VolunteerUrlFragment.this, requestCode, grantResults);
        Log.e("qwh", "onRequestPermissionsResult");

        if (checkMag == null) return;

        JSONObject data = new JSONObject();
        try {
            // Replies true only when all three permissions are held, whichever scope was asked.
            // Example: both storage permissions granted but RECORD_AUDIO denied gives
            // {"permission": false}.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                Log.e("qwh", "无权限");
                data.put("permission", false);//无权限

            } else {
                data.put("permission", true);

            }
            myXTJsInterface.sendMag(checkMag, data);
            checkMag = null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: it goes back in the page history, or finishes the activity when
        // there is none. WebFrgAty therefore never passes back to its default handling while this
        // fragment is shown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (myWebView.getWebView().canGoBack()) {
                myWebView.getWebView().goBack();
            } else {
                getActivity().finish();
            }
            return true;
        }
        return false;
    }

    /**
     * Request code shared by openFileChoose and onActivityResult; the two must match for the
     * picked file to reach the page.
     */
    private static final int CHOOSE_IMAGE = 100;

    /**
     * Hides the WebView's loading view once the delayed message from loadInitData fires.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DIALOG_DISSMISS:
                    myWebView.dissmissLoading();
                    break;
            }
        }
    };

    /**
     * Completes the file-input callback waiting from openFileChoose. A result code other than OK
     * or CANCELED leaves both callbacks untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CHOOSE_IMAGE) {
                // From API 21 the array callback is used: one picked file gives a one-element
                // array, and missing data gives an array holding a single null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (uploadFiles != null) {
                        Uri result = data == null ? null : data.getData();
                        uploadFiles.onReceiveValue(new Uri[]{result});
                        uploadFiles = null;
                    }
                    return;
                }
                // Reached only below API 21, where the single-Uri callback is answered instead.
                if (uploadFile != null) {
                    Uri result = data == null ? null : data.getData();
                    uploadFile.onReceiveValue(result);
                    uploadFile = null;
                }
            }
        }
        else if (resultCode == Activity.RESULT_CANCELED) {
            // A cancel answers both callbacks with null, so the page's waiting file input receives
            // an empty result.
            if (uploadFile != null) {
                uploadFile.onReceiveValue(null);
                uploadFile = null;
            }
            if (uploadFiles != null) {
                uploadFiles.onReceiveValue(null);
                uploadFiles = null;
            }
        }
    }

    /**
     * Each callback is set by the file-choose listener and nulled after its one answer.
     */
    private ValueCallback<Uri> uploadFile;  // Android 5.0 以下
    private ValueCallback<Uri[]> uploadFiles; // Android 5.0 以上


    /**
     * Receives PictureSelector picks from the camera and gallery branches and answers only the
     * array callback. An empty or null list leaves uploadFiles unanswered.
     */
    private OnResultCallbackListener<LocalMedia> resultCallbackListener = new OnResultCallbackListener<LocalMedia>() {
        @Override
        public void onResult(List<LocalMedia> result) {
            // 处理选择的照片
            if (!ListUtil.isNullOrEmpty(result)) {
                Uri[] uris = new Uri[result.size()];
                for (int i = 0; i < result.size(); i++) {
                    // Some entries have no path, so the real path is used instead; either is
                    // parsed into a Uri as it stands.
                    String path = result.get(i).getPath();
                    if(TextUtils.isEmpty(path)) {
                        path = result.get(i).getRealPath();
                    }
                    uris[i] = Uri.parse(path);
                }

                // When no array callback is waiting, the picked URIs are discarded.
                if(uploadFiles != null) {
                    uploadFiles.onReceiveValue(uris);
                    uploadFiles = null;
                }
            }
        }

        @Override
        public void onCancel() {
            if(uploadFiles != null) {
                uploadFiles.onReceiveValue(null);
                uploadFiles = null;
            }
        }
    };

    @Override
    public void onDestroy() {
        // Pending messages are removed before myWebView is nulled, so a delayed DIALOG_DISSMISS
        // cannot reach handleMessage afterwards.
        handler.removeCallbacksAndMessages(null);
        if (myWebView != null) {
            myWebView.getWebView().destroy();
            myWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The floating window is shown on resume and closed on pause, both only when
        // DeviceUtil.isForeground reports false for WebFrgAty.
        if (!DeviceUtil.isForeground(getActivity(), "com.belbevik.component_volunteer.web.WebFrgAty")) {
            FloatWindowView.newInstance(getActivity()).showCus("volunteer");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!DeviceUtil.isForeground(getActivity(), "com.belbevik.component_volunteer.web.WebFrgAty")) {
            FloatWindowView.newInstance(getActivity()).close();
        }
    }

    @Override
    public void locationChange(AMapLocation aMapLocation) {
        // An error code of 0 means a successful fix; any other code only logs the code and its
        // message.
        if (aMapLocation.getErrorCode() == 0) {
            //可在其中解析amapLocation获取相应内容。
            LocationBean locationBean = new LocationBean();
            locationBean.setProvince(aMapLocation.getProvince());// 省
            locationBean.setCity(aMapLocation.getCity());// 市
            locationBean.setLatitude(aMapLocation.getLatitude() + "");//纬度
            locationBean.setLongitude(aMapLocation.getLongitude() + ""); //经度
            locationBean.setAdCode(aMapLocation.getAdCode());
            locationBean.setCityCode(aMapLocation.getCityCode());
            locationBean.setCountry(aMapLocation.getCountry()); //国家信息
            locationBean.setDistrict(aMapLocation.getDistrict());//城区信息
            Log.e("qwh", GsonUtils.toJson(locationBean));
            // Each successful fix overwrites "location_info" with the LocationBean serialized as
            // JSON.
            mmkv.putString("location_info", GsonUtils.toJson(locationBean));

        } else {
            //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息。
            Log.e("qwh", "定位错误:location Error, ErrCode:"
                    + aMapLocation.getErrorCode() + ", errInfo:"
                    + aMapLocation.getErrorInfo());
        }
    }

}
