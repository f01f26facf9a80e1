/*
 * Shows a web page and acts as the native end of a JSON message bridge to that page. The page
 * calls postMessage on the "ReactNativeWebView" object with a JSON array, and the "api" field of
 * the first element picks the handler. A few apis are handled inline; the rest are decoded into a
 * RouteBean for handleJsMsg, which routes to screens, shares, reads device or user data, opens
 * pickers, sensors and map apps, or hands the bean on through routeBeanChangeData. Replies go back
 * through myWebView.toReply as JSON carrying the request's index and api, so the page can pair
 * each answer with its call. Pending requests live in fields shared across callbacks
 * (routeBeanData, uploadFile/uploadFiles, mIndex/mApi), one of each kind at a time. initView sets
 * up injection, the title bar, MMKV, the bridge and the observers; loadInitData then loads the
 * URL.
 */
package com.belbevik.sd.component.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.bean.GalleryImage;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsDeaprtNewBean;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.js.Images;
import com.belbevik.core.js.JsToAndroidRoute;
import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.js.MyWebView;
import com.belbevik.core.js.RouteBean;
import com.belbevik.core.js.WebViewModel;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.DeviceUtil;
import com.belbevik.core.util.GlideEngine;
import com.belbevik.core.util.JSONUtils;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.util.LocationUtils;
import com.belbevik.core.util.MapNaviUtils;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.SensorManagerHelper;
import com.belbevik.core.view.CommentDialog;
import com.belbevik.core.view.TitleBar;
import com.belbevik.core.view.politics.AudioDialog;
import com.belbevik.core.vm.AppUserViewModel;
import com.belbevik.core.vm.AtyIntentViewModel;
import com.belbevik.core.vm.FontSizeViewModel;
import com.belbevik.core.vm.JourReplyViewModel;
import com.belbevik.core.vm.MobViewModel;
import com.belbevik.core.vm.QrcodeViewModel;
import com.belbevik.sd.R;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kotlin.Pair;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Implements AudioDialog.SendAudioMessage so that a recording dialog opened from this fragment
 * hands the recorded file path back through audioMessage.
 */
public class UrlFragment2  extends BaseFragment implements AudioDialog.SendAudioMessage {
    /**
     * Filled from the "param" argument by ARouter.getInstance().inject in initView, and later
     * passed to loadWithUrl as the address of the page.
     */
    @Autowired(name = "param")
    String params;
    /**
     * When true, resetParentTitleBar takes over the parent fragment's title bar. The false
     * initializer is replaced at injection; Bundle.getBoolean also yields false when the key is
     * absent.
     */
    @Autowired(name = "ifHashParentTitle")
    boolean ifHashParentTitle = false;
    TitleBar mParentTitleBar;
    /**
     * Text the parent bar showed before any page title arrived, restored whenever the web view has
     * no history to go back to.
     */
    String mFirstTitle = "";
    @BindView(R.id.myWebView)
    MyWebView myWebView;
    /**
     * Callback for a single file, set by onChooseFile. onActivityResult answers it below Lollipop,
     * and a cancel answers it with null; it is nulled after each answer so it is not answered
     * twice.
     */
    private ValueCallback<Uri> uploadFile;
    /**
     * Request code used by both system-chooser paths, and the only request code onActivityResult
     * accepts on RESULT_OK.
     */
    private static final int CHOOSE_IMAGE = 100;
    /**
     * Callback for several files, set by onChooseFiles or onChoose. Every path that answers it
     * nulls it afterwards; a new chooser request replaces whatever callback was still waiting.
     */
    private ValueCallback<Uri[]> uploadFiles;
    private AtyIntentViewModel atyIntentViewModel;
    FontSizeViewModel fontSizeViewModel;
    private JourReplyViewModel replyViewModel;
    MobViewModel mobViewModel;
    WebViewModel webViewModel;
    CommentDialog dialog;
    SensorManagerHelper sensorHelper;
    protected MMKV mmkv;
    public Gson gson;
    public UserEntity userEntity;
    protected RouteBean.Data shareData;
    private ShareParam par;
    protected RouteBean routeBeanData;
    /**
     * Result handler shared by every PictureSelector call in onChoose. It turns the picked media
     * into an array of URIs for uploadFiles, in the same order as the selection.
     */
    private OnResultCallbackListener<LocalMedia> resultCallbackListener=new OnResultCallbackListener<LocalMedia>() {
        @Override
        public void onResult(List<LocalMedia> result) {
            // A null or empty result leaves uploadFiles waiting; only a non-empty list is
            // delivered.
            if (!ListUtil.isNullOrEmpty(result)) {
                Uri[] uris = new Uri[result.size()];
                for (int m = 0; m < result.size(); m++) {
                    String path = result.get(m).getPath();
                    // Prefers getPath and falls back to getRealPath when that path is empty, so
                    // each URI comes from whichever path is present.
                    if (TextUtils.isEmpty(path)) {
                        path = result.get(m).getRealPath();
                    }
                    uris[m] = Uri.parse(path);
                }
                // Guarded because the callback may already have been answered and cleared by
                // onActivityResult or by an earlier result.
                if (uploadFiles != null) {
                    uploadFiles.onReceiveValue(uris);
                    uploadFiles = null;
                }
            }
        }

        @Override
        public void onCancel() {
            // Handing null to the web callback reports that nothing was picked, and clearing the
            // field lets the next file input set a new callback.
            if (uploadFiles != null) {
                uploadFiles.onReceiveValue(null);
                uploadFiles = null;
            }
        }
    };
    private static final int DIALOG_DISSMISS = 0x01;
    /**
     * Receives the DIALOG_DISSMISS message that initWebView queues with a three-second delay.
     * removeMsg cancels that message, and onDestroy drops everything still queued.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DIALOG_DISSMISS: {

                }

                break;
                default:
                    break;
            }
        }
    };
    /**
     * Search keyword sent to the page by JsSendKeyWord when the page reports c2s_defineReady; it
     * stays null until something assigns it.
     */
    public String keyword;
    /**
     * Becomes true once the page has sent c2s_defineReady; nothing in this class resets it.
     */
    public boolean ready = false;
    /**
     * Index used for the keyword push. It starts at -100 and drops by one after each
     * c2s_defineReady, so the first push uses -100, the second -101, and so on.
     */
    public int index = -100;
    /**
     * Id of the item being replied to, saved by the "reply" route so that the comment dialog's
     * observer can read it later, when the text arrives.
     */
    private String JournaId = "";
    /**
     * Set true in onResume and not cleared anywhere in this class; c2s_showImageViewer requests
     * are dropped until the fragment has resumed once.
     */
    private boolean isFront=false;
    /**
     * Carries the requests this fragment passes on instead of handling itself (location, navigator
     * config, video, audio play, theme detail, comment list) to whoever observes it.
     */
    public final UnPeekLiveData<RouteBean> routeBeanChangeData =new UnPeekLiveData<RouteBean>();
    /**
     * Carries c2s_sendVerifyCode requests to its observers; this fragment sends no reply for them.
     */
    public final UnPeekLiveData<RouteBean> vertifyCodeData =new UnPeekLiveData<RouteBean>();
    @Override
    protected int getContentViewId() {
        return R.layout.fragment_url2;
    }

    /**
     * Order matters here. Injection comes first so that params and ifHashParentTitle are set
     * before resetParentTitleBar reads the flag, and mmkv is assigned before setMyWebView because
     * initWebView reads "web_debug" from it.
     */
    @Override
    protected void initView() {
        ARouter.getInstance().inject(this);
        resetParentTitleBar();
        mmkv = MMKV.defaultMMKV();
        setMyWebView(myWebView);
    }

    /**
     * Takes over the parent fragment's TitleBar: page titles replace the middle text only while
     * the web view can go back, and the back arrow follows goNext. It returns without doing
     * anything when the flag is false, when there is no parent, when the parent has no view yet,
     * or when that view has no titleBar.
     */
    private void resetParentTitleBar() {
        if (ifHashParentTitle) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment == null) {
                return;
            }
            View cView = parentFragment.getView();
            if (cView != null) {
                mParentTitleBar = cView.findViewById(R.id.titleBar);
                if(mParentTitleBar != null){
                    TextView middleView = mParentTitleBar.findViewById(R.id.txt_middle_title);
                    // Captured once, before any page title arrives, so that it can be restored
                    // when the history runs out.
                    mFirstTitle = middleView.getText().toString();

                    myWebView.titleData.observe(this, s-> {
                        // Example: on the first page canGoBack is false, so the bar keeps
                        // mFirstTitle; after a link is followed it is true and the new page title
                        // s is shown.
                        if(myWebView.getWebView().canGoBack()){
                            mParentTitleBar.setMiddleTitle(s);
                        }else{
                            mParentTitleBar.setMiddleTitle(mFirstTitle);
                        }
                    });

                    myWebView.goNext.observe(this, isNext->{
                        View backView = mParentTitleBar.findViewById(R.id.img_back);

                        if(isNext){
                            backView.setVisibility(View.VISIBLE);
                            // Set again on each true emission; setOnClickListener replaces the
                            // previous listener, so a tap still moves back one step in the web
                            // history.
                            backView.setOnClickListener(new NoDoubleClickListener() {
                                @Override
                                protected void onNoDoubleClick(View v) {
                                    myWebView.getWebView().goBack();
                                }
                            });
                        }else{
                            backView.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void initViewModel() {
    }
    @Override
    protected void loadInitData() {
        super.loadInitData();
        myWebView.loadWithUrl(params);
        myWebView.setOnFileChooseListener(new MyWebView.OnFileChooseListener() {
            @Override
            public void onChooseFile(ValueCallback<Uri> callback) {
                // Kept until onActivityResult answers it with the picked URI, or with null on
                // cancel.
                uploadFile = callback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                // Accepts any MIME type; the result comes back under request code CHOOSE_IMAGE.
                i.setType("*/*");
                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser");
                chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
                startActivityForResult(chooserIntent, CHOOSE_IMAGE);
            }

            @Override
            public void onChooseFiles(ValueCallback<Uri[]> callback) {
                // Same chooser as above, but the answer goes to the array callback, which is the
                // one onActivityResult uses from Lollipop on.
                uploadFiles = callback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser");
                chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
                startActivityForResult(chooserIntent, CHOOSE_IMAGE);
            }

            @Override
            public void onChoose(ValueCallback<Uri[]> filePathCallback, boolean capture, String mime) {
                uploadFiles = filePathCallback;
                PictureSelector      pictureSelector=PictureSelector.create(getActivity());
                if(capture){
                    pictureSelector
                            .openCamera(PictureMimeType.ofVideo())
                            .theme(R.style.select_picture_style)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .forResult(resultCallbackListener);
                }else{
                    if(mime.contains("image")){
                        pictureSelector
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(9)
                                .theme(R.style.select_picture_style)
                                .isPreviewImage(false)
                                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                .imageEngine(GlideEngine.createGlideEngine())
                                .forResult(resultCallbackListener);
                    }else if(mime.contains("audio")){
                        pictureSelector
                                .openGallery(PictureMimeType.ofAudio())
                                .maxSelectNum(1)
                                .theme(R.style.select_picture_style)
                                .isPreviewVideo(false)
                                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                .imageEngine(GlideEngine.createGlideEngine())
                                .forResult(resultCallbackListener);
                    }else if(mime.contains("video")){
                        pictureSelector
                                .openGallery(PictureMimeType.ofVideo())
                                .maxSelectNum(1)
                                .theme(R.style.select_picture_style)
                                .isPreviewVideo(false)
                                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                .imageEngine(GlideEngine.createGlideEngine())
                                .forResult(resultCallbackListener);
                    }else{
                        pictureSelector
                                .openGallery(PictureMimeType.ofAll())
                                .maxSelectNum(9)
                                .theme(R.style.select_picture_style)
                                .isPreviewVideo(false)
                                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                .imageEngine(GlideEngine.createGlideEngine())
                                .forResult(resultCallbackListener);
                    }

                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 确认请求码和返回码
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CHOOSE_IMAGE) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (null == uploadFiles) {
                        return;
                    }
                    Uri result = intent == null ? null : intent.getData();
                    uploadFiles.onReceiveValue(new Uri[]{result});
                    uploadFiles = null;
                } else {
                    if (null == uploadFile) {
                        return;
                    }
                    Uri result = intent == null ? null : intent.getData();
                    uploadFile.onReceiveValue(result);
                    uploadFile = null;

                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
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

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            myWebView.getWebView().stopLoading();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        myWebView.getWebView().stopLoading();
    }

    /**
     * Runs initWebView, which sets up the bound myWebView field.
     */
    public void setMyWebView(LoadingX5WebView webview) {

        initWebView();

    }

    /**
     * Wires the JS bridge and every view-model observer. Each observer uses this fragment as its
     * lifecycle owner, so none outlives it.
     */
    private void initWebView() {
        handler.sendEmptyMessageDelayed(DIALOG_DISSMISS, 3000);
        // Constructing the interface also assigns gson, which handleJsMsg and routeJump use, so
        // gson is null until this line has run.
        JavascriptJsInterface jji = new JavascriptJsInterface();
        // Exposed to page scripts under the name ReactNativeWebView; its postMessage receives
        // every bridge message from the page.
        myWebView.getWebView().addJavascriptInterface(jji, "ReactNativeWebView");
        atyIntentViewModel=BaseVMProvider.getAppVM(AtyIntentViewModel.class);
        fontSizeViewModel=BaseVMProvider.getAppVM(FontSizeViewModel.class);
        // Page text size follows the app-wide font setting and changes live whenever that setting
        // changes.
        fontSizeViewModel.sizeLiveData.observe(this, size-> {
            myWebView.setTextSize(size);
        });
        // The flag persists in MMKV across launches and is written by c2s_openDebugMode and
        // c2s_closeDebugMode; decodeBool yields false for a key that was never written.
        if(mmkv.decodeBool("web_debug")){
            WebView.setWebContentsDebuggingEnabled(true);
        }else{
            WebView.setWebContentsDebuggingEnabled(false);
        }
        mobViewModel = getAtyScopeVM(MobViewModel.class);
        CommonBaseViewModel commonViewModel = getAtyScopeVM(CommonBaseViewModel.class);
        // After an external share, s names the platform. It is lower-cased and sent together with
        // the article id and type from the last c2s_share so that points can be counted. Nothing
        // is sent while par is still null, or when s is empty.
        mobViewModel.shareLiveData.observe(this, s -> {
            if (!TextUtils.isEmpty(s)) {
                if (par != null) {
                    commonViewModel.countShareScore(par.getArticleId(), par.getType(), s.toLowerCase());
                }
            }
        });
        // an observer object of this fragment's own: a lambda capturing nothing would be shared by all
        commonViewModel.shareScoreData.observe(this, new Observer<JsonObject>() {
            @Override
            public void onChanged(JsonObject score) {
                if (score != null) {
                    // Reads "score.score" with 0 as the default; the points toast appears only for
                    // values above 0.
                    int s = JSONUtils.filterInt(score.toString(), "score.score", 0);
                    if (s > 0)
                        ToastUtils.showShort("恭喜您获得" + s + "个积分");

                }
            }
        });
        AppUserViewModel appUserViewModel=getAppScopeVM(AppUserViewModel.class);
        // Finishes an authorize request that was waiting for login. A non-null user answers the
        // stored bean with user data and clears it; a null user answers it as cancelled but keeps
        // it, so a later login answers it again.
        appUserViewModel.userLiveData.observe(this, userEntity -> {
            if(routeBeanData!=null){
                if(userEntity!=null){
                    JsSendUserMsg (routeBeanData,userEntity) ;
                    routeBeanData=null;
                }else {
                    JsSendFailMsg (routeBeanData) ;
                }
            }

        });
        webViewModel=getAtyScopeVM(WebViewModel.class);
        // Each emission maps request beans to their HTTP responses, and every pair is sent back to
        // the page under that bean's index.
        webViewModel.webJSData.observe(this, arrayMap -> {
            for(RouteBean routeBean:arrayMap.keySet()){
                Response response=arrayMap.get(routeBean);
                JsSendResponse (routeBean,response) ;
            }
        });
        replyViewModel= getAtyScopeVM(JourReplyViewModel.class);
        // A reply result shows its message as a toast and closes the comment dialog if one has
        // been created.
        replyViewModel.mCommentData.observe(this, msg -> {
            ToastUtils.showShort(msg);
            if(dialog != null){
                dialog.dismiss();
            }
        });
    }

    //处理js发过来的信息,分发处理
    private void handleJsMsg(RouteBean routeBeanData) {
        // Clearing the field first drops any earlier pending request; within this method only the
        // authorize-without-user case and c2s_fetch set it again.
        this.routeBeanData=null;
        // gson must already exist because this log runs before the null check; Gson writes a null
        // bean as "null".
        Log.e("qwh","handleJsMsg,RouteBean过来啦== "+gson.toJson(routeBeanData));
        if (routeBeanData == null || routeBeanData.getApi() == null) {
            return;
        }
        String api = routeBeanData.getApi();
        // Dispatches on the api string. Values with no case, and cases with an empty body, end
        // without any reply to the page.
        switch (api) {
            case "c2s_hideLoading":
                break;
            case "c2s_router":
                routeJump (routeBeanData) ;
                break;
            case "c2s_share":
                // Stored in par so that the share-score observer can credit this article later;
                // each c2s_share replaces it.
                par = new ShareParam();
                par.setArticleId(routeBeanData.getData().getId());
                par.setType(routeBeanData.getData().getType());
                par.setTitle(routeBeanData.getData().getShare().getTitle());
                par.setImage(routeBeanData.getData().getShare().getImage());
                par.setContent(routeBeanData.getData().getShare().getDesc());
                par.setUrl(routeBeanData.getData().getShare().getUrl());
                par.setTitleUrl(routeBeanData.getData().getShare().getUrl());
                // An empty or null sharePlatform opens the share dialog so the user can pick.
                // Named platforms share directly with codes 1 to 5 in the order wechat,
                // wechattimeline, qq, weibo, douyin; any other name does nothing.
                if (TextUtils.isEmpty(routeBeanData.getData().getShare().getSharePlatform())) {
                    ShareDialog dialog = new ShareDialog();
                    dialog.show(getParentFragmentManager(), "share");
                    dialog.setShareParam(par);


                }
                else {
                    switch (routeBeanData.getData().getShare().getSharePlatform()) {
                        case "wechat":
                            mobViewModel.share(getActivity(),1,par);
                            break;
                        case "wechattimeline":
                            mobViewModel.share(getActivity(),2,par);
                            break;
                        case "qq":
                            mobViewModel.share(getActivity(),3,par);
                            break;
                        case "weibo":
                            mobViewModel.share(getActivity(),4,par);
                            break;
                        case "douyin":
                            mobViewModel.share(getActivity(),5, par);
                            break;
                    }
                }
                break;
            case "c2s_extandsShareData":
                shareData = routeBeanData.getData();
                break;
            case "c2s_sysinfo":
                JsSendSysinfo (routeBeanData) ;
                break;
            case "c2s_getUserInfo":
                // Answers right away from the current session: user data when someone is logged
                // in, and a cancel reply otherwise.
                UserEntity userEntity1 = BaseApp.getInstance().getUserEntity();
                this.userEntity=userEntity1;
                if(userEntity1!=null){
                    JsSendUserMsg(routeBeanData,userEntity1);
                }else {
                    JsSendFailMsg (routeBeanData) ;
                }

                break;
            case "authorize":
            case "c2s_authorize":
                // Unlike c2s_getUserInfo, a missing user opens the login screen and parks the bean
                // in routeBeanData; the userLiveData observer in initWebView answers it when a
                // user is set.
                UserEntity userEntity = BaseApp.getInstance().getUserEntity();
                this.userEntity=userEntity;
                if(userEntity==null){
                    this.routeBeanData=routeBeanData;
                    AtyIntent.to("login");
                }else {
                    JsSendUserMsg(routeBeanData,userEntity);
                }
                break;

            case "c2s_getLoactionInfo":
            case "c2s_navigatorConfig":
                // These requests go unchanged to the routeBeanChangeData observers; this fragment
                // sends no reply for them.
                routeBeanChangeData.postValue (routeBeanData) ;

                break;

            case "c2s_goBack":
                getActivity().finish();
                break;
            case "c2s_showFullVideoPlayer"://播放视频
                routeBeanChangeData.postValue (routeBeanData) ;
                break;
            case "c2s_onPlaying"://播放视频
                routeBeanChangeData.postValue (routeBeanData) ;
                break;
            case "c2s_registerAppEvent":

                break;
            case "c2s_unRegisterAppEvent":

                break;

            case "c2s_showImageViewer"://图片预览
                // Returning here skips the rest of handleJsMsg until the fragment has resumed
                // once.
                if (!isFront) {
                    return;
                }
                ArrayList<GalleryImage> imgList = new ArrayList<>();
                List<Images> pageImages = routeBeanData.getData().getImages();
                boolean isBse64=false;
                // Any image string containing "base64" sets isBse64 and stores the whole page list
                // as JSON under "imagesList". The write repeats for each such image, with the same
                // content every time.
                for (Images images : pageImages) {
                    imgList.add(new GalleryImage(images.getImage()));
                    if(images.getImage().contains("base64")){
                        isBse64=true;
                        mmkv.encode("imagesList", GsonUtils.toJson(pageImages));
                    }

                }
                // The viewer opens at the index the page supplied, over the list built in the loop
                // above.
                AtyIntent.to(routeBeanData.getData().getIndex(), imgList,isBse64);
                break;
            case "c2s_showToast":
                ToastUtils.showShort(routeBeanData.getData().getTitle());
                break;
            case "c2s_defineReady":
                // Acknowledges readiness with result "1", then pushes the current keyword with the
                // current index and decrements the index for the next push.
                JsSendToReply (routeBeanData) ;
                ready=true;
                // keyword may still be null; JSONObject.put with a null value removes the key, so
                // data is then sent as an empty object.
                JsSendKeyWord (index,keyword) ;
                index--;
                break;
            case "c2s_scanCode":
                // The scanner opens first. Its result arrives later on qrcodeResultData and
                // answers the page with the scanned text, or with a cancel reply when the value is
                // null.
                AtyIntent.to("qrcode","html");
                QrcodeViewModel qrVM=getAppScopeVM(QrcodeViewModel.class);
                qrVM.qrcodeResultData.removeObservers(this); // the last scan's observer would answer again
                qrVM.qrcodeResultData.observe(this, s -> {
                    if(s==null){
                        JsSendFailMsg (routeBeanData) ;
                    }else {
                        JsSendSuccessMag (routeBeanData,s) ;
                    }

                });
                break;
            case "c2s_sendVerifyCode":
                vertifyCodeData.postValue (routeBeanData) ;

                break;
            case "c2s_chooseImage":
                // Picks one image, with the camera allowed, and replies with its path. Unlike
                // resultCallbackListener it prefers getRealPath over getPath. Cancelling sends no
                // reply.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.select_picture_style)
                        .isCamera(true)
                        .maxSelectNum(1)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                if (!ListUtil.isNullOrEmpty(result)) {
                                    String path = result.get(0).getRealPath();
                                    if (TextUtils.isEmpty(path)) {
                                        path = result.get(0).getPath();
                                    }
                                    JsSendToChoose(routeBeanData,path);
                                }
                            }
                            @Override
                            public void onCancel() {

                            }
                        });

                break;
            case "c2s_openThirdNavigation":
                // type must be Baidu, Gaode or Tencent; any other value does nothing. lat and lon
                // arrive as strings for Double.parseDouble, so they must hold decimal numbers such
                // as "36.65", or a NumberFormatException is thrown.
                String type = routeBeanData.getData().getType();
                switch (type) {
                    case "Baidu"://百度地址
                        if (MapNaviUtils.isBaiduMapInstalled()) {

                            // When the map app is missing, a toast is shown instead; the page gets
                            // no reply on either branch.
                            MapNaviUtils.openBaiDuNavi(getActivity(), 0, 0, null, Double.parseDouble(routeBeanData.getData().getLat()), Double.parseDouble(routeBeanData.getData().getLon()), routeBeanData.getData().getName());
                        }
                        else {
                            ToastUtils.showShort(R.string.toast_bd);
                        }
                        break;
                    case "Gaode"://高德地址
                        if (MapNaviUtils.isGdMapInstalled()) {
                            MapNaviUtils.openGaoDeNavi(getActivity(), 0, 0, null, Double.parseDouble(routeBeanData.getData().getLat()), Double.parseDouble(routeBeanData.getData().getLon()), routeBeanData.getData().getName());
                        }
                        else {
                            ToastUtils.showShort(R.string.toast_gd);
                        }
                        break;
                    case "Tencent"://腾讯地址
                        if (MapNaviUtils.isTXMapInstalled()) {
                            MapNaviUtils.openTencent(getActivity(), Double.parseDouble(routeBeanData.getData().getLat()), Double.parseDouble(routeBeanData.getData().getLon()), routeBeanData.getData().getName());
                        }
                        else {
                            ToastUtils.showShort(R.string.toast_tx);
                        }
                        break;
                }
                break;
            case "c2s_accelerometer":
                Log.e("qwh","摇一摇");
                // start == 1 begins shake detection. An existing helper is restarted and the
                // method returns at once, which skips the end check below. A new helper reports
                // every shake under the index of the request that created it.
                if(routeBeanData.getData().getStart()==1){
                    if(sensorHelper!=null){
                        sensorHelper.start();
                        return;
                    }else {
                        sensorHelper=new SensorManagerHelper(getContext());
                        sensorHelper.setOnShakeListener(new SensorManagerHelper.OnShakeListener() {
                            @Override
                            public void onShake(float x, float y, float z) {
                                JsSendShake (routeBeanData.getIndex(),x,y,z) ;
                            }
                        });
                        sensorHelper.start();
                    }
                }
                // Stopping keeps the helper, so a later start reuses it together with its original
                // listener and index.
                if(routeBeanData.getData().getEnd()==1){
                    if(sensorHelper!=null){
                        sensorHelper.stop();
                    }
                }

                break;
            case "c2s_checkPermission":
                // Only "camera" and "location" are handled, and a permission already granted
                // replies true at once. A missing permission is requested through the activity, so
                // the result goes to the activity and this method sends the page no reply.
                String permission= routeBeanData.getData().getPermission();
                if("camera".equals(permission)){
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 110);
                    }
                    else {
                        sendSuccessToJS (routeBeanData.getIndex(),routeBeanData.getApi(),true) ;
                    }
                }else  if("location".equals(permission)){
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                    }
                    else {
                        sendSuccessToJS (routeBeanData.getIndex(),routeBeanData.getApi(),true) ;
                    }
                }

                break;
            case "c2s_comment":
                break;
            case "c2s_fetch":
                Log.e("qwh","进行网络请求");
                // The response comes back later through webJSData and is answered by the observer
                // in initWebView; the bean is also kept in routeBeanData.
                webViewModel.requestWebJs(routeBeanData);
                this.routeBeanData=routeBeanData;
                break;
            case "c2s_task":
                // For c2s_task, read, like, share and comment return to the home screen; every
                // other route goes through routeJump.
                jumpMain (routeBeanData) ;
                break;
            case "c2s_audioPlay":
                routeBeanChangeData.postValue(routeBeanData);
                break;
            case "c2s_getCurrentPosition":
                SendLocationMessage (routeBeanData) ;
                break;
            case "c2s_back":
                getActivity().finish();
                break;
        }
    }

    /**
     * 发送选择的图片路径
     */
    private void JsSendToChoose(RouteBean routeBeanData, String s) {
        try {
            // Replies share one envelope: the request's index and api plus result, here the chosen
            // file path, so the page can match the answer to its call.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("index", routeBeanData.getIndex());
            jsonObject.put("api", routeBeanData.getApi());
            jsonObject.put("result", s);
            if(myWebView!=null){
                myWebView.toReply(jsonObject);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pushes an event rather than a reply. The api is fixed to s2c_onAccelerometerChange, and
     * index is the one captured when the shake helper was created; data holds the three axis
     * values.
     */
    public void JsSendShake(int index,float x,float y,float z){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("index", index);
            jsonObject.put("api", "s2c_onAccelerometerChange");
            JSONObject json=new JSONObject();
            json.put("x",x);
            json.put("y",y);
            json.put("z",z);
            jsonObject.put("data", json);
            myWebView.toReply(jsonObject);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pushes a search keyword under api s2c_search with data {keyword}; the caller chooses the
     * index.
     */
    public void JsSendKeyWord(int index, String keyword) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("index", index);
            jsonObject.put("api", "s2c_search");
            JSONObject json=new JSONObject();
            json.put("keyword",keyword);
            jsonObject.put("data", json);
            if(myWebView!=null){
                myWebView.toReply(jsonObject);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 路由跳转
     */
    private void routeJump(RouteBean routeBeanData) {
        // TextUtils.isEmpty also covers a null route; that case only shows a toast, and the page
        // gets no reply.
        if(TextUtils.isEmpty(routeBeanData.getData().getRoute())){
            ToastUtils.showShort("route为空");
            return;
        }
        switch (routeBeanData.getData().getRoute()){
            case "publishgovask":
                ARouter.getInstance().build("/askpoliticsdepart/PoliticsDepartmentAty").withString("param", "0").withString("TYPE", "govask_form").navigation();
                break;
            case "reply":
                // The id goes into a field because the dialog observer reads it when text arrives.
                // dialog is created in onResume, so this route requires the fragment to have
                // resumed.
                JournaId=routeBeanData.getData().getParams().getId();
                dialog.setTitle("回复");
                dialog.show();
                dialog.mutableLiveData.removeObservers((LifecycleOwner) getContext()); // the last reply's observer would post again
                // The observer is tied to the host context cast to LifecycleOwner, so it lives as
                // long as that host rather than this fragment; empty text is ignored.
                dialog.mutableLiveData.observe((LifecycleOwner) getContext(), s -> {
                    if (!TextUtils.isEmpty(s)) {
                        replyViewModel.releaseJournaReply(JournaId, s);
                    }
                });
                break;
            case "coupon_my"://卡片
                ARouter.getInstance().build("/my/commonAty").withString("param","/my/card").navigation();
                break;
            case "live"://直播
                AtyIntent.to("live",routeBeanData.getData().getParams().getParam());
                break;
            case "webapp"://跳转web页"
            case "web":
            case "url":
                // Three route names share one target; the whole params object is serialized with
                // gson and passed as a single string.
                AtyIntent.to("web",gson.toJson(routeBeanData.getData().getParams()));
                break;
            case "snapshot_detailv1":
                AtyIntent.to("snapshot_detail1",routeBeanData.getData().getParams().getParam());
                break;
            case "feedback"://意见反馈
                AtyIntent.toAty("/my/feedback");
                break;
            case "reg"://登录注册
                AtyIntent.toAty("/login/login");
                break;
            case "my_scores"://积分
                ARouter.getInstance().build("/my/score").navigation();
                break;
            case "checkin"://签到
                ToastUtils.showShort("请点击立即签到");
                break;
            case "invite"://邀请好友
                AtyIntent.toAty("/my/friend");
                break;
            case "tv_detail"://视频
                AtyIntent.to("tv_detail",routeBeanData.getData().getParams().getParam());
                break;
            case "expose_themedetail":
                routeBeanChangeData.postValue (routeBeanData) ;
                break;
            case "likegovask":
                ARouter.getInstance().build("/main/special").withString("param","osps").navigation();
                break;
            case "ospsdetail":
                AtyIntent.to("ospsdetail",routeBeanData.getData().getParams().getParam());
                break;
            case "publishsnapshot":
                AtyIntent.to("snapshot_submit");
                break;
            case "subscribe"://推荐订阅
                ARouter.getInstance().build("/subscibe/AddSubscibeAty").navigation();
                break;
            case "setavatar"://设置头像
            case "setnickname"://设置昵称
                AtyIntent.toAty("/my/info");
                break;
            case "subscribe_gov"://订阅政务号
                AtyIntent.toAty("/my/subscribe");
                break;
            case "back"://返回
                getActivity().finish();
                break;
            case "politics"://问政
                // jourId must be a decimal integer string, because Integer.parseInt throws
                // NumberFormatException otherwise; for example, "12" becomes 12.
                RouteBean.Params       params = routeBeanData.getData().getParams();
                PoliticsDeaprtNewBean bean    = new PoliticsDeaprtNewBean();
                bean.setDepartment(params.getJourName());
                bean.setId(Integer.parseInt(params.getJourId()));
                bean.setAvatar(params.getAvatar());
                ARouter.getInstance().build("/askpoliticsiwill/PoliticsIWillAty")
                        .withString("QUESTID", params.getId())
                        .withString("QUESTTITLE", params.getTitle())
                        .withString("TYPE", "jourAsk")
                        .withParcelable("BEAN", bean).navigation();
                break;
            case "article":
                AtyIntent.to("article",routeBeanData.getData().getParams().getParam());
                break;
            case "commentList":
                routeBeanChangeData.postValue (routeBeanData) ;
                break;
            default:
                // Unknown routes that carry params are forwarded to AtyIntent.jumpTo as JSON with
                // the keys opentype, param, title and cate_type. For example, route "topic" with
                // param "7" puts "topic" under opentype and "7" under param. Without params, only
                // the route name is passed, with an empty second argument.
                RouteBean.Params params2 = routeBeanData.getData().getParams();
                if (params2 != null) {
                    Map<String,Object> map = new HashMap<>();
                    map.put("opentype", routeBeanData.getData().getRoute());
                    map.put("param", params2.getParam());
                    map.put("title", params2.getTitle());
                    map.put("cate_type", params2.getCate_type());
                    String json = GsonUtils.toJson(map);
                    AtyIntent.jumpTo (json) ;
                } else {
                    AtyIntent.to (routeBeanData.getData().getRoute(),"") ;
                }
                break;
        }
    }

    /**
     * 跳转到主页面
     */
    private void jumpMain(RouteBean routeBeanData){
        // An empty route only shows a toast. Task routes read, like, share and comment post "home"
        // to toTvLieData and then finish the activity.
        if(TextUtils.isEmpty(routeBeanData.getData().getRoute())){
            ToastUtils.showShort("route为空");
            return;
        }
        switch (routeBeanData.getData().getRoute()){
            case "read":
            case "like":
            case "share":
            case "comment":
               atyIntentViewModel.toTvLieData.postValue ("home");
               getActivity().finish();
                break;
            default:
                routeJump (routeBeanData) ;
                break;
        }
    }

    /**
     * 打开浏览器
     */
    public void openBrowser(Context context, String url) {
        // Starts a viewer for the URL only if resolveActivity finds an app that can take it;
        // otherwise a toast is shown, because startActivity would throw ActivityNotFoundException.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort("链接为空");
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK lets the start work even when the context passed in is not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
        else {
            ToastUtils.showShort("您未安装此APP");
        }
    }

    /**
     * 获取手机配置信息
     */
    private void JsSendSysinfo(RouteBean routeBeanData) {
        try {
            // Replies with a device and network profile under result, reusing the request's index
            // and api.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("index", routeBeanData.getIndex());
            jsonObject.put("api", routeBeanData.getApi());

            JSONObject sysInfo = new JSONObject();
            sysInfo.put("ApplicationName", DeviceUtil.getAppName());
            sysInfo.put("Brand", DeviceUtil.getDeviceManufacturer());
            sysInfo.put("BuildNumber", DeviceUtil.getVersionCode());
            sysInfo.put("BundleId", DeviceUtil.getAppPackageName());
            sysInfo.put("Carrier", DeviceUtil.getSimOperator());
            sysInfo.put("DeviceName", DeviceUtil.getDeviceDevice());
            sysInfo.put("ReadableVersion", DeviceUtil.getVerName() + "." + DeviceUtil.getVersionCode());
            // The safe insets are always zero on all four sides.
            JSONObject safeInsets = new JSONObject("{\"right\":0,\"bottom\":0,\"left\":0,\"top\":0}");
            sysInfo.put("SafeInsets", safeInsets);
            sysInfo.put("SystemName", DeviceUtil.getSystemName());
            sysInfo.put("SystemVersion", DeviceUtil.getDeviceAndroidVersion());
            sysInfo.put("UserAgent", myWebView.getWebView().getSettings().getUserAgentString());
            sysInfo.put("Version", DeviceUtil.getVerName());
            sysInfo.put("imei", DeviceUtil.getDeviceId());
            // getmConfig is spliced unquoted into JSON text, so it must already be a valid JSON
            // value. If it is not, the JSONException is caught and no reply is sent.
            sysInfo.put("Config", new JSONObject("{\"env\":" + AppUtils.getmConfig() + "}"));

            JSONObject netInfo = new JSONObject();
            netInfo.put("type", DeviceUtil.getAPNType());

            // isInternetReachable and isConnected both come from the same isNetworkAvailable
            // check.
            netInfo.put("isInternetReachable", DeviceUtil.isNetworkAvailable());
            netInfo.put("isConnected", DeviceUtil.isNetworkAvailable());
            // Wi-Fi counts as enabled only when the APN type equals "wifi" exactly.
            netInfo.put("isWifiEnabled", "wifi".equals(DeviceUtil.getAPNType()) ? true : false);
            sysInfo.put("NetInfo", netInfo);
            jsonObject.put("result", sysInfo);
            if(myWebView!=null){
                myWebView.toReply(jsonObject);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 回复js 成功接收
     */
    private void JsSendToReply(RouteBean routeBeanData) {
        // Acknowledgement reply whose result is the string "1", not a number.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("index", routeBeanData.getIndex());
            jsonObject.put("api", routeBeanData.getApi());
            jsonObject.put("result", "1");
            if(myWebView!=null){
                myWebView.toReply(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发回给js网络请求结果
     */
    private void JsSendResponse(RouteBean routeBeanData, Response response) {
        // Answers a fetch request with result {data, header}. data is the body's toString, or ""
        // when the body is null. header maps each header name to its value, and a repeated name
        // keeps only its last value because put overwrites.
        JSONObject jsonObject = new JSONObject();
        JSONObject headersMap = new JSONObject();
        JSONObject resultMap = new JSONObject();
        try {
            //发回给js网络请求结果的相关信息
            jsonObject.put("index", routeBeanData.getIndex());
            jsonObject.put("api", routeBeanData.getApi());
            resultMap.put("data", response.body() != null ? response.body().toString() : "");

            for (Pair<? extends String, ? extends String> header : response.headers()) {
                headersMap.put(header.component1(), header.component2());
            }
            resultMap.put("header", headersMap);

            jsonObject.put("result", resultMap);
            if(myWebView!=null){
                myWebView.toReply(jsonObject);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancel reply with error "cancel". Putting a null result removes the key, so the object sent
     * has no result field at all.
     */
    public void JsSendFailMsg(RouteBean routeBeanData) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("index", routeBeanData.getIndex());
            jsonObject.put("api", routeBeanData.getApi());
            jsonObject.put("error", "cancel");
            jsonObject.put("result", null);
            if(myWebView!=null){
                myWebView.toReply(jsonObject);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Success reply with a text result; the scanner observer uses it to return the scanned
     * content.
     */
    private void JsSendSuccessMag(RouteBean routeBeanData, String s) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("index", routeBeanData.getIndex());
            jsonObject.put("api", routeBeanData.getApi());
            jsonObject.put("result", s);

            if(myWebView!=null){
                myWebView.toReply(jsonObject);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes result as Object so that callers can send true, a string or JSON; a JSONException from
     * put is only logged, and nothing is sent.
     */
    protected void sendSuccessToJS(int index,String api,Object jsonObject){
        try {
            JSONObject userJson = new JSONObject();
            userJson.put("index",index);
            userJson.put("api",api);
            userJson.put("result",jsonObject);
            if(myWebView!=null){
                myWebView.toReply(userJson);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Serializes the user with GsonUtils and copies every top-level field into result. The whole
     * object is also nested under "user", so a field f appears as both result.f and result.user.f;
     * an entity field named user is overwritten by the nested copy.
     */
    private void JsSendUserMsg(RouteBean routeBeanData, UserEntity userEntity) {
        try {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("index",routeBeanData.getIndex());
            jsonObject.put("api",routeBeanData.getApi());
            //发回 userInfo的全部信息
            JSONObject userJson=new JSONObject(GsonUtils.toJson(userEntity));
            JSONObject resultMap=new JSONObject();
            Iterator<String> sIterator = userJson.keys();
            while (sIterator.hasNext()) {
                String key = sIterator.next();
                Object value = userJson.get(key);
                resultMap.put(key, value);
            }
            resultMap.put("user", userJson);
            jsonObject.put("result",resultMap);
            if(myWebView!=null){
                myWebView.toReply(jsonObject);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Value of "time" from the last c2s_audioRecord, 0 when it is absent; passed to AudioDialog
     * both on the direct path and after a permission grant.
     */
    private int audioTime;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    new AudioDialog(getContext(), "", this, audioTime).show();
                }
                else {
                    ToastUtils.showShort("录音需要录制权限，请打开录制权限");
                }
            }

        }

    }

    /**
     * Replies to the last c2s_audioRecord using the mIndex and mApi saved when it arrived, because
     * the dialog callback carries no request; result is {audio: path}.
     */
    private void JsSendAudioMessage(String audio) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("index", mIndex);
            jsonObject.put("api", mApi);
            JSONObject resultMap = new JSONObject();
            resultMap.put("audio", audio);
            jsonObject.put("result", resultMap);
            if(myWebView!=null){
                myWebView.toReply(jsonObject);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the delayed DIALOG_DISSMISS message if it has not been delivered yet.
     */
    public void removeMsg(){
        handler.removeMessages(DIALOG_DISSMISS);
    }

    @Override
    public void onResume() {
        isFront=true;
        if(myWebView!=null){
            myWebView.getWebView().onResume();
        }
        if (dialog == null) {
            dialog = new CommentDialog(getContext());
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {

        CookieManager.getInstance().removeAllCookie();
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
        if(myWebView!=null){
            myWebView.getWebView().destroy();
            myWebView=null;
        }
        if(sensorHelper!=null){
            sensorHelper.stop();
        }
        super.onDestroy();
    }

    /**
     * Index and api of the waiting audio request; a second c2s_audioRecord that arrives before
     * recording ends overwrites them.
     */
    private int mIndex;
    private String mApi="";
    @Override
    public void audioMessage(String path, long time) {
        JsSendAudioMessage (path) ;
    }

    /**
     * Bridge object handed to the web view. postMessage parses the message where it is called,
     * then moves to the UI thread with ThreadUtils.runOnUiThread before any handler touches views
     * or observers.
     */
    private class JavascriptJsInterface {
        public JavascriptJsInterface() {
            // gson is created here, so it exists only after initWebView has built this object.
            gson = new Gson();
        }

        @JavascriptInterface
        public void postMessage(String json) {
            Log.e("qwh","postMessage=="+json);
            try {

                // The message must be a JSON array. Only its first element is handled, and an
                // empty array is ignored; text that is not an array throws a JSONException, which
                // is logged.
                final JSONArray jsonArray=new JSONArray(json);
                if(jsonArray.length()==0){
                    return;
                }
                // The same element serves as a JSONObject (cast in the audio case) and as text for
                // the Gson parsers below.
                final Object object=jsonArray.get(0);
                final String api=JSONUtils.filterString(object.toString(),"api");
                // A missing index defaults to 0.
                final int index=JSONUtils.filterInt(object.toString(), "index", 0);
                ThreadUtils.runOnUiThread(()->{
                    // a missing api is dispatched like any unknown one
                    switch (api == null ? "" : api){
                        case "c2s_audioRecord":
                            // Saved so that JsSendAudioMessage can reply once recording ends.
                            mIndex=index;
                            mApi=api;
                            try {
                                JSONObject data   = JSONUtils.filterObject((JSONObject) object, "data");
                                // A missing data object gives 0, and optInt also gives 0 when time
                                // is absent or not numeric.
                                audioTime=data == null ? 0 : data.optInt("time");
                                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                                    // Requested through the fragment with code 1, so
                                    // onRequestPermissionsResult opens the recorder after the
                                    // grant.
                                    requestPermissions(new String[]{Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.RECORD_AUDIO}, 1);
                                }
                                else {
                                    new AudioDialog(getActivity(), "",UrlFragment2.this,audioTime).show();
                                }

                            }catch (Exception e){

                            }

                            break;
                        case "c2s_openLink":
                            openLink (GsonUtils.fromJson(object.toString(),JsonObject.class)) ;
                            break;
                        case "c2s_closeDebugMode"://关闭调试
                            // Persists the choice, so that initWebView applies it the next time
                            // this fragment is created, and applies it at once to all web views in
                            // the process.
                            mmkv.encode("web_debug",false);
                            WebView.setWebContentsDebuggingEnabled(false);
                            break;
                        case "c2s_openDebugMode"://开启调试
                            mmkv.encode("web_debug",true);
                            WebView.setWebContentsDebuggingEnabled(true);
                            break;
                        case "c2s_ospsStatistics":
                            handleJS (GsonUtils.fromJson(object.toString(),JsonObject.class)) ;
                            break;
                        case"c2s_triggerAppEvent":
                            break;
                        case"c2s_ready":
                            break;
                        default:
                            // Every other api, including an empty one, becomes a RouteBean through
                            // Gson and goes to handleJsMsg, where an unknown api matches no case.
                            RouteBean routeBean = gson.fromJson(object.toString(), RouteBean.class);
                            handleJsMsg (routeBean) ;
                            break;
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("qwh","JSONException=="+e.getLocalizedMessage());
            }

        }
    }

    /**
     * Turns a c2s_ospsStatistics message into a fetch request. It builds a POST option whose
     * header holds the json format, a random request id and the time in seconds, sets the URL from
     * the action path, then sends it through webViewModel like c2s_fetch, so the reply returns via
     * webJSData.
     */
    protected void handleJS(JsonObject jsonObj) {
        // api and index must be present, because JsonObject.get returns null for a missing key and
        // the conversion then throws.
        String api = jsonObj.get("api").getAsString();
        int                      index    = jsonObj.get("index").getAsInt();
        RouteBean                bean     = new RouteBean();
        bean.setApi(api);
        bean.setIndex(index);
        RouteBean.Data           data     = new RouteBean.Data();

        if ("c2s_ospsStatistics".equals(api)) {
            if (jsonObj.has("data") && jsonObj.get("data").isJsonObject()) {
                data.setIndex(index);
                JsonObject option = new JsonObject();
                option.addProperty("method", "POST");
                JsonObject  header = new JsonObject();
                header.addProperty("format", "json");
                header.addProperty("requestid", UUID.randomUUID().toString());
                // Integer division truncates to whole seconds; for example, 5999 ms gives 5.
                long time = System.currentTimeMillis()/1000;
                header.addProperty("timestamp",time);
                JsonObject  jsonObject=jsonObj.getAsJsonObject("data");
                if(jsonObject.has("action") && jsonObject.get("action").isJsonPrimitive()){
                    // Without a string action, the URL stays unset.
                    data.setUrl(AppUtils.getOspsHost()+JsToAndroidRoute.getActionPath(jsonObject.get("action").getAsString()));
                }
                if (jsonObject.has("data") && jsonObject.get("data").isJsonObject()) {
                    // The inner data object is sent as its JSON text under body, not as a nested
                    // object.
                    option.addProperty("body",jsonObject.getAsJsonObject("data").toString());
                }
                if (jsonObject.has("clientId") && jsonObject.get("clientId").isJsonPrimitive()) {
                    header.addProperty("clientId",jsonObject.get("clientId").getAsString());
                }
                option.add("header", header);
                data.setOption(option);

                Log.i(TAG, "handleJS:===== " + GsonUtils.toJson(data));
            }
            // The request is sent even when the message has no data object, in which case it
            // carries an empty Data.
            bean.setData(data);
            webViewModel.requestWebJs(bean);
            this.routeBeanData = bean;
        }
    }

    /**
     * Opens a link from the page in an external app. The target is the first string found among
     * data.param, data.body and data.url; an empty result gives a failure reply. A message without
     * a data object gets no reply.
     */
    void openLink(JsonObject jsonObj) {
        final String api = jsonObj.get("api").getAsString();
        int index = jsonObj.get("index").getAsInt();
        if (jsonObj.has("data") && jsonObj.get("data").isJsonObject()) {

            JsonObject data = jsonObj.getAsJsonObject("data");
            String param=null;
            if(data.has("param") && data.get("param").isJsonPrimitive()){
                param=data.get("param").getAsString();
            }else if(data.has("body") && data.get("body").isJsonPrimitive()){
                param=data.get("body").getAsString();
            }else if(data.has("url") && data.get("url").isJsonPrimitive()){
                param=data.get("url").getAsString();
            }
            if(TextUtils.isEmpty(param)){
                ToastUtils.showShort("链接为空");
                sendFailToJS (api,index,"链接为空") ;
                return;
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri content_url = Uri.parse(param);
            intent.setData(content_url);
            // After a successful start the reply is true; when no app can handle the URI, the
            // failure reply carries the same text as the toast.
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(intent); // 启动浏览器
                sendSuccessToJS (index,api,true) ;
            }
            else {
                ToastUtils.showShort("您未安装此APP");
                sendFailToJS (api,index,"您未安装此APP") ;
            }
        }
    }

    /**
     * Failure envelope with the error text and result false. The parameter order is (api, index),
     * the reverse of sendSuccessToJS.
     */
    public void sendFailToJS(String api,int index,String errorMsg){
        try {
            JSONObject userJson = new JSONObject();
            userJson.put("index",index);
            userJson.put("api",api);
            userJson.put("error",errorMsg);
            userJson.put("result",false);
            if(myWebView!=null){
                myWebView.toReply(userJson);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送定位信息到js
     */
    private void SendLocationMessage(RouteBean routeBeanData) {
        try {
            // Replies with the location from LocationUtils.getCurrentLocation, or with an empty
            // result object when it is null; error is "1" in both cases.
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("index", routeBeanData.getIndex());
            jsonObject.put("api", routeBeanData.getApi());
            AMapLocation location=LocationUtils. getCurrentLocation();
            JSONObject result=new JSONObject();
            if(location!=null){
                result.put("latitude", location.getLatitude());
                result.put("longitude",location.getLongitude());
                result.put("city",location.getCity());
                result.put("adCode",location.getAdCode());
                result.put("address",location.getAddress());
                result.put("cityCode",location.getCityCode());
                result.put("province",location.getProvince());
                result.put("district",location.getDistrict());
                result.put("country",location.getCountry());
            }

            jsonObject.put("result", result);
            jsonObject.put("error", "1");


            if(myWebView!=null){
                myWebView.toReply(jsonObject);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
