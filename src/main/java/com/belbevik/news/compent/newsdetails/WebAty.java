/*
 * Hosts a web page in a LoadingX5WebView and bridges it to native screens, permissions, location,
 * audio, sharing and SMS-code verification. The launch value is either a plain URL or Gson JSON of
 * Params. UrlUtil splits it into base URL, query params and hash, and setParams strips the
 * reserved double-underscore keys and applies them to the title bar before the rest is rebuilt and
 * loaded. Page requests arrive through LiveData observers registered in initView and through
 * handleJS, and replies go back via webView.toReply carrying the request's index and api. The two
 * title buttons either call back into the page through stored handle ids or fall back to native
 * share and close actions.
 */
package com.belbevik.news.compent.newsdetails;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseLoadingWebAty;
import com.belbevik.core.bean.Params;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.js.RouteBean;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.EncryptUtil;
import com.belbevik.core.util.LocationUtils;
import com.belbevik.core.util.NoDoubleClickUtils;
import com.belbevik.core.util.PlayAudioProvider;
import com.belbevik.core.util.UrlUtil;
import com.belbevik.core.view.verificode.CodeViewModle;
import com.belbevik.core.view.verificode.SlideVerifiCode;
import com.belbevik.core.vm.AppUserViewModel;
import com.belbevik.core.vm.RadioViewModel;
import com.belbevik.news.R;
import com.belbevik.news.R2;
import com.tencent.smtt.sdk.ValueCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the location callback (locationChange) and the slide-check result callback
 * (vertifySlide); both are wired up in initView.
 */
public class WebAty extends BaseLoadingWebAty implements LocationUtils.LocationUtilsInterface, SlideVerifiCode.vertifySlideCode {

    @BindView(R2.id.webView)
    LoadingX5WebView webView;
    @BindView(R2.id.title_tv)
    TextView titleTv;
    @BindView(R2.id.img_right)
    ImageView imgRight;
    @BindView(R2.id.line)
    View line;
    @BindView(R2.id.layout_title_right)
    LinearLayout layoutTitleRight;
    @BindView(R2.id.img_left)
    ImageView imgLeft;
    @BindView(R2.id.ll_title)
    RelativeLayout llTitle;
    @BindView(R2.id.img_back)
    ImageView imgBack;

    /**
     * Injected by ARouter under the key "param". Until initView unwraps it, it may hold Params
     * JSON rather than a URL.
     */
    @Autowired(name = "param")
    String url;

    /**
     * Set once in initView from the unwrapped url. setParams removes reserved keys from
     * entity.params in place, so a later rebuild in the user observer reuses the stripped map.
     */
    UrlUtil.UrlEntity entity;
    String title;
    String image;
    Params params;
    private AppUserViewModel appUserViewModel;
    /**
     * These hold raw query values and only whether they are non-null matters; a non-null
     * __LOGINED_ENABLE__ also turns on the user observer in initView.
     */
    String __LOGINED_ENABLE__;//登陆可见
    String __SHARE_DISABLE__;//分享不可见
    String __HEADER_DISABLE__;//隐藏顶部导航
    String __BG_IMAGE__;//导航背景图片
    String __BG_COLOR__;//导航背景颜色
    private SlideVerifiCode slideVerifiCode;//滑动验证码
    private RouteBean mRouteBean;

    /**
     * Set only by a c2s_navigatorConfig handled in setTitleRight. When true it keeps the back
     * button visible whatever goNext reports.
     */
    private boolean isShowBack;
    /**
     * Records which title buttons are shown, under the keys "left" and "right". A size of 2 means
     * both are shown, which switches the button area to the outlined shape with a divider line.
     */
    private Map<String, Integer> rightIconMap = new HashMap<>();
    /**
     * Callback ids sent by the page for the left and right buttons. Zero or less means no page
     * callback, so share and finishAty run their native action.
     */
    int leftHandle,rightHandle;
    private AudioManager mAudioManager;//音频管理器
    private boolean isPause = false;
    private RadioViewModel radioViewModel;

    /**
     * Fetched lazily through ARouter on the first c2s_audioPlay, together with radioViewModel.
     */
    private PlayAudioProvider playAudio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_web_activity);
        // initView has to follow setContentView because ButterKnife binds the views from that
        // layout.
        initStatusBar();
        initView();
    }

    private void initView() {
        // Views are bound before anything else because every @BindView field is used below. inject
        // must run before the Gson parse so that url holds the launch value.
        bind = ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        titleTv.setVisibility(View.GONE);
        setTitleTypeface(titleTv);
        Log.e("qwh", "url----" + url);
        setWebView(webView);

        // A value like {"url":"...","img":"..."} yields the real URL and share image. If parsing
        // throws, the exception is dropped and url stays as given.
        try {
            params = gson.fromJson(url, Params.class);
            if (params != null) {
                url = params.getUrl();
                image = params.getImg();
            }
        } catch (Exception e) {
        }

        // An empty title is ignored once some title is shown, so a page without a title does not
        // blank one set earlier. For example, with "News" showing, "" keeps "News" while "Detail"
        // replaces it.
        webView.titleData.observe(this, text -> {
            if (titleTv.getText() != null && titleTv.getText().length() > 0 && text.isEmpty()) {
                return;
            }
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(text);
        });

        // go comes from the web view and decides the back button's visibility, unless isShowBack
        // has forced it visible.
        webView.goNext.observe(this, go -> {
            if (isShowBack) {
                imgBack.setVisibility(isShowBack ? View.VISIBLE : View.GONE);
            } else {
                imgBack.setVisibility(go ? View.VISIBLE : View.GONE);
            }
        });

        // Parsed only after the Params unwrap, so entity describes the real page URL.
        entity = UrlUtil.parse(url);
        Log.e("qwh", "entity.hash" + entity.hash);
        Log.e("qwh", entity.baseUrl + "params：" + entity.params);

        // Bridge requests from the page. Any api not listed here is ignored.
        routeBeanChangeData.observe(this, new Observer<RouteBean>() {
            @Override
            public void onChanged(RouteBean routeBean) {
                Log.e("webaty", "Route桥== " + gson.toJson(routeBean));
                switch (routeBean.getApi()) {
                    // The location passed to the listener is not used; SendLocationMessage reads
                    // LocationUtils.getCurrentLocation itself.
                    case "c2s_getCurrentPosition":
                        LocationUtils.startLoaction(WebAty.this, new LocationUtils.LocationUtilsInterface() {
                            //定位回调
                            @Override
                            public void locationChange(AMapLocation location) {
                                SendLocationMessage(routeBean);
                            }
                        });
                        break;
                    // If the permission is already granted, true is replied at once. Otherwise the
                    // system dialog is requested with code 110 (camera) or 105 (location) and no
                    // reply is sent here. Any other permission name gets no reply.
                    case "c2s_checkPermission": //权限检查
                        String permission = routeBean.getData().getPermission();
                        if ("camera".equals(permission)) { //相机
                            if (ActivityCompat.checkSelfPermission(WebAty.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(WebAty.this, new String[]{Manifest.permission.CAMERA}, 110);
                            } else {
                                sendSuccessToJS(routeBean.getIndex(), routeBean.getApi(), true);
                            }
                        } else if ("location".equals(permission)) {//定位
                            if (ActivityCompat.checkSelfPermission(WebAty.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(WebAty.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 105);
                            } else {
                                sendSuccessToJS(routeBean.getIndex(), routeBean.getApi(), true);
                            }
                        }
                        break;
                    // The audio provider is built once from the "/play/audio" route, and
                    // radioViewModel is fetched again if it is still null, so startAutio finds
                    // both set.
                    case "c2s_audioPlay": //播放音频
                        RouteBean.Data data = routeBean.getData();
                        if (null == playAudio) {
                            playAudio = (PlayAudioProvider) ARouter.getInstance().build("/play/audio").navigation();
                            radioViewModel = playAudio.getRadioViewModel();
                        }else {
                            if (null == radioViewModel){
                                radioViewModel = playAudio.getRadioViewModel();

                            }
                        }

                        startAutio(data.getAudio(), data.getId(), data.getTitle(), data.getImage());
                        break;
                    // This route variant only sets a non-empty title, hides the left button and
                    // shows the close icon on the right. The richer configuration goes through
                    // setTitleRight.
                    case "c2s_navigatorConfig": //标题相关的配置：左边icon、右边icon、title、等。
                        String rgtTitle = routeBean.getData().getTitle();
                        if (!TextUtils.isEmpty(rgtTitle)) {
                            titleTv.setVisibility(View.VISIBLE);
                            titleTv.setText(rgtTitle);
                        }
                        imgLeft.setVisibility(View.GONE);
                        imgRight.setImageResource(R.drawable.sub_right_close);
                        line.setVisibility(View.GONE);
                        layoutTitleRight.setBackgroundColor(Color.WHITE);
                        break;
                }

            }
        });

        // Acts only when the page required login. If the user becomes null the activity closes;
        // otherwise the stripped URL is reloaded.
        appUserViewModel = super.getAppScopeVM(AppUserViewModel.class);
        appUserViewModel.userLiveData.observe(this, new Observer<UserEntity>() {
            @Override
            public void onChanged(UserEntity entity) {
                if (__LOGINED_ENABLE__ != null) {
                    if (entity == null) {
                        finish();
                    } else {
                        webView.getWebView().loadUrl(UrlUtil.buildUrl(WebAty.this.entity.baseUrl, WebAty.this.entity.params, WebAty.this.entity.hash));
                    }
                }
            }
        });

        // The slide dialog reports through vertifySlide. The request is kept in mRouteBean because
        // both vertifySlide and the code reply below need its phone, index and api.
        slideVerifiCode = new SlideVerifiCode(this, super.getAtyScopeVM(CodeViewModle.class), this);
        vertifyCodeData.observe(this, routeBean -> {
            this.mRouteBean = routeBean;
            slideVerifiCode.showSlide("web");
        });
        // Replies with the code under the saved request's index and api. It does nothing if the
        // code is empty or no verify request has been seen yet.
        appUserViewModel.codeLiveData.observe(this, code -> {
            if (!TextUtils.isEmpty(code) && mRouteBean != null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("index", mRouteBean.getIndex());
                    jsonObject.put("api", mRouteBean.getApi());
                    jsonObject.put("result", code);
                    if (webView != null) {
                        webView.toReply(jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // With no query string the URL loads unchanged. Otherwise setParams strips the reserved
        // keys and loads the rebuilt URL, or stops if login is required.
        if (entity.params == null) {
            webView.getWebView().loadUrl(url);
        } else {
            setParams();
        }

    }

    /**
     * Expects api, data and index in every message, since a missing key makes get return null
     * before the getter call. The index is read but not used by these two cases.
     */
    @Override
    protected void handleJS(JsonObject result) {
        Log.i("===", "handleJS: "+result);
        String api = result.get("api").getAsString();
        JsonObject data= result.getAsJsonObject("data");
        int index = result.get("index").getAsInt();

        switch (api){
            case "c2s_router":
                String route = data.get("route").getAsString();
                AtyIntent.to(route);
                break;
            case "c2s_navigatorConfig":
                setTitleRight(data);
                break;
        }
    }

    /**
     * Applies a partial configuration. isShowBack and title change only when present, the "right"
     * key drives the left button imgLeft, and "right2" drives imgRight. An absent key clears that
     * button's handle and map entry but leaves its visibility. For example,
     * {"right":{"icon":u,"handle":3},"right2":null} shows the left button with handle 3, hides the
     * right one and leaves the map at size 1, so the area stays white with no line.
     */
    private void setTitleRight(JsonObject data) {
        if(data.has("isShowBack")){
            isShowBack=data.get("isShowBack").getAsBoolean();
            imgBack.setVisibility(isShowBack?View.VISIBLE:View.GONE);
        }

        if(data.has("title")){
            String rgtTitle = data.get("title").getAsString();
            if (!TextUtils.isEmpty(rgtTitle)) {
                titleTv.setVisibility(View.VISIBLE);
                titleTv.setText(rgtTitle);
            }

        }

        // Reset to the plain style here; the end of the method restores the outline when both
        // buttons remain.
        line.setVisibility(View.GONE);
        layoutTitleRight.setBackgroundColor(Color.WHITE);

        if(data.has("right")){
            //left
            if(data.get("right").isJsonNull()||!data.get("right").isJsonObject()){
                imgLeft.setVisibility(View.GONE);
                rightIconMap.remove("left");
                leftHandle=0;
            }else {
                imgLeft.setVisibility(View.VISIBLE);
                rightIconMap.put("left",1);
                JsonObject leftJson = data.getAsJsonObject("right");
                Log.i("firstJson=====", "handleJS: "+leftJson);

                if(leftJson.has("icon")){
                    String leftImage = leftJson.get("icon").getAsString();
                    // If the icon fails to load, Glide shows ic_more instead.
                    Glide.with(this).load(leftImage).error(R.drawable.ic_more).into(imgLeft);
                }
                // Without a "handle" key the previous leftHandle is kept.
                if(leftJson.has("handle")){
                    leftHandle = leftJson.get("handle").getAsInt();
                }
            }
        }else {
            rightIconMap.remove("left");
            leftHandle=0;
        }

        if(data.has("right2")){
            //rightJson
            if(data.get("right2").isJsonNull()||!data.get("right2").isJsonObject()){
                rightHandle=0;
                imgRight.setVisibility(View.GONE);
                rightIconMap.remove("right");
            }else {
                imgRight.setVisibility(View.VISIBLE);
                rightIconMap.put("right",2);
                JsonObject rightJson = data.getAsJsonObject("right2");
                Log.i("rightJson=====", "handleJS: "+rightJson);

                if(rightJson.has("icon")){
                    String rightImage = rightJson.get("icon").getAsString();
                    Glide.with(this).load(rightImage).error(R.drawable.sub_right_close).into(imgRight);
                }
                // Without a "handle" key the previous rightHandle is kept, just as on the left.
                if(rightJson.has("handle")){
                    rightHandle = rightJson.get("handle").getAsInt();
                }
            }
        }else {
            rightHandle=0;
            rightIconMap.remove("right");
        }

        // Both map entries means two visible buttons, so the outline shape and divider are shown.
        if(rightIconMap.size()==2){
            layoutTitleRight.setBackgroundResource(R.drawable.shape_title_right);
            line.setVisibility(View.VISIBLE);
        }else {
            layoutTitleRight.setBackgroundColor(Color.WHITE);
            line.setVisibility(View.GONE);
        }

    }

    /**
     * Each reserved key is read, stored and removed, so none is forwarded to the page. All
     * removals finish before buildUrl, and the login gate can return before anything loads.
     */
    private void setParams() {
        if (entity.params.get("title") != null) {
            title = entity.params.get("title");
            Log.e("qwh", title);
            entity.params.remove("title");
        }
        if (entity.params.get("image") != null) {
            image = entity.params.get("image");
            Log.e("qwh", image);
            entity.params.remove("image");
        }
        if (entity.params.get("__HEADER_DISABLE__") != null) {
            __HEADER_DISABLE__ = entity.params.get("__HEADER_DISABLE__");
            Log.e("qwh", __HEADER_DISABLE__);
            entity.params.remove("__HEADER_DISABLE__");
            // The web view's top margin is set to zero so it fills the space under the hidden
            // title. The title is made INVISIBLE rather than GONE.
            RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) webView.getLayoutParams();
            ll.topMargin = 0;
            webView.setLayoutParams(ll);
            titleTv.setVisibility(View.INVISIBLE);
        }
        // Hides the share button and counts only the right button. Without this key the share
        // button is shown and counted as "left".
        if (entity.params.get("__SHARE_DISABLE__") != null) {
            __SHARE_DISABLE__ = entity.params.get("__SHARE_DISABLE__");
            Log.e("qwh", __SHARE_DISABLE__);
            entity.params.remove("__SHARE_DISABLE__");
            imgLeft.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            layoutTitleRight.setBackgroundColor(Color.WHITE);
            rightIconMap.put("right",2);
        } else {
            imgLeft.setVisibility(View.VISIBLE);
            rightIconMap.put("left",1);
        }
        // The value comes without '#', so "ff0000" becomes "#ff0000". Color.parseColor throws
        // IllegalArgumentException for anything that is not 6 or 8 hex digits.
        if (entity.params.get("__BG_COLOR__") != null) {
            __BG_COLOR__ = entity.params.get("__BG_COLOR__");
            Log.e("qwh", __BG_COLOR__);
            entity.params.remove("__BG_COLOR__");
            ImmersionBar.with(this).reset().fitsSystemWindows(true).barColor("#" + __BG_COLOR__).init();
            llTitle.setBackgroundColor(Color.parseColor("#" + __BG_COLOR__));
        }
        if (entity.params.get("__BG_IMAGE__") != null) {
            __BG_IMAGE__ = entity.params.get("__BG_IMAGE__");
            Log.e("qwh", __BG_IMAGE__);
            entity.params.remove("__BG_IMAGE__");
            // The drawable becomes the title background when ready. onLoadCleared does nothing, so
            // the background stays once it is set.
            Glide.with(webView).asDrawable().load(__BG_IMAGE__).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    llTitle.setBackground(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
        }
        // If no user is signed in, the login screen opens and this activity finishes before any
        // page loads.
        if (entity.params.get("__LOGINED_ENABLE__") != null) {
            __LOGINED_ENABLE__ = entity.params.get("__LOGINED_ENABLE__");
            Log.e("qwh", __LOGINED_ENABLE__);
            entity.params.remove("__LOGINED_ENABLE__");
            if (__LOGINED_ENABLE__!=null&&BaseApp.getInstance().getUserEntity() == null) {
                AtyIntent.to("login");
                finish();
                return;
            }
        }

        Log.e("qwh", "url:" + UrlUtil.buildUrl(entity.baseUrl, entity.params, entity.hash));

        // The rebuilt URL carries only the remaining params plus the hash.
        webView.getWebView().loadUrl(UrlUtil.buildUrl(entity.baseUrl, entity.params, entity.hash));
    }

    /**
     * A double click is ignored. A page-provided handle sends the click back to the page;
     * otherwise the native share dialog opens.
     */
    @OnClick(R2.id.img_left)
    public void share() {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }

        if(leftHandle>0){
            webView.clickCallback(leftHandle);
        }else {
            // The dialog is shown first, and its share data is attached at the end of this branch.
            ShareDialog dialog = new ShareDialog();
            dialog.show(getSupportFragmentManager(), "share");

            ShareParam shareParam = new ShareParam();
                // shareData is share data supplied earlier by the page and takes priority over
                // scraping the page.
                if (shareData != null) {
                    shareParam.setTitle(shareData.getTitle());
                    shareParam.setImage(shareData.getImage());
                    shareParam.setUrl(shareData.getUrl());
                    shareParam.setTitleUrl(shareData.getUrl());
                    shareParam.setContent(shareData.getDesc());
                    shareParam.setArticleId(shareData.getId());
                    shareParam.setType(shareData.getType());
                } else {
                    shareParam.setUrl(webView.getWebView().getUrl());
                    shareParam.setTitleUrl(webView.getWebView().getUrl());

                    // 从网页中读取分享的标题、图片和链接
                    webView.getWebView().evaluateJavascript(shareJs, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            Log.i("share--------", "onReceiveValue: "+value);
                            if(!TextUtils.isEmpty(value)){
                                JSONObject result = null;
                                try {
                                    // value is the share object from shareJs. title and url are
                                    // always set there, so only image needs a has check.
                                    result = new JSONObject(value);
                                    title=result.getString("title");
                                    if (!TextUtils.isEmpty(title)) {
                                        shareParam.setTitle(title);
                                    }
                                    if(result.has("image")){
                                        image=result.getString("image");
                                        shareParam.setImage(image);
                                    }
                                    String url=result.getString("url");
                                    shareParam.setUrl(url);
                                    shareParam.setTitleUrl(url);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

                    if (!TextUtils.isEmpty(title)) {
                        shareParam.setTitle(title);
                    }
                    if (image != null) {
                        shareParam.setImage(image);
                    }
                }

            dialog.setShareParam(shareParam);
        }
    }

   /**
    * Builds a share object from known page globals. A window.weiParam replaces the whole object
    * when it is an object, and an empty one otherwise. The title falls back to the document title,
    * and url is always the current location.
    */
   String  shareJs= "(function(){" +
            "                var share = {};" +
            "                /* 微信公众号的文章 */" +
            "                var image = window.shareWexnIcon || window.msg_cdn_url || window.cdn_url_1_1 || window.cdn_url_235_1;" +
            "                if (image) {" +
            "                    share.image = image" +
            "                }" +
            "                var title = window.shareWexnTitle || window.msg_title || '';" +
            "                if (title) {" +
            "                    share.title = title" +
            "                }" +
            "                var desc = window.shareWexnDescription || window.msg_desc || '';" +
            "                if (desc) {" +
            "                    share.desc = desc" +
            "                }" +
            "                if (window.weiParam) {" +
            "                    share = typeof (window.weiParam) == 'object' ? window.weiParam : {};" +
            "                }" +
            "                if (!share.title) {" +
            "                    share.title = document.title || window.title || '';" +
            "                }" +
            "                share.url = document.location.toString();" +
            "                return share;" +
            "            })()";

    /**
     * A page handle sends the click to the page; otherwise the activity closes with RESULT_OK and
     * an empty Intent.
     */
    @OnClick(R2.id.img_right)
    public void finishAty() {

        if(rightHandle>0){
            webView.clickCallback(rightHandle);
        }else {
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        }
    }

    /**
     * Steps back in web history, or closes the activity when there is none.
     */
    @OnClick(R2.id.img_back)
    public void goBack() {
        if (webView.getWebView().canGoBack()) {
            webView.getWebView().goBack();//返回上一页面
        } else {
            finish();
        }
    }

    /**
     * Back first leaves fullscreen video, then steps back in web history, then closes. The event
     * is always consumed for Back, and other keys go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {//Back键的keyCode==4
            if (webView.isFullScreen()) {
                webView.hideCustomView();//退出全屏
            } else if (webView.getWebView().canGoBack()) {
                webView.getWebView().goBack();//返回上一页面
            } else {
                finish();//退出WebView
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 110 matches the camera request in c2s_checkPermission; the location request uses
        // 105.
        if (requestCode == 110) {
            int cameraResult = grantResults[0];
        }
    }


    /**
     * Sends a generic success reply shaped as {index, api, result:true}.
     */
    private void SendH5Message(RouteBean routeBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("index", routeBean.getIndex());
            jsonObject.put("api", routeBean.getApi());
            jsonObject.put("result", true);
            if (webView != null) {
                webView.toReply(jsonObject);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The reply carries index, api and a result object with the coordinates and address parts.
     * When no location is available it adds "error":"failed" and result is an empty object.
     */
    private void SendLocationMessage(RouteBean routeBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("index", routeBean.getIndex());
            jsonObject.put("api", routeBean.getApi());

            AMapLocation aMapLocation = LocationUtils.getCurrentLocation();
            JSONObject resultObject = new JSONObject();
            if (aMapLocation != null) {
                resultObject.put("latitude", aMapLocation.getLatitude());
                resultObject.put("longitude", aMapLocation.getLongitude());
                resultObject.put("city", aMapLocation.getCity());
                resultObject.put("adCode", aMapLocation.getAdCode());
                resultObject.put("address", aMapLocation.getAddress());
                resultObject.put("cityCode", aMapLocation.getCityCode());
                resultObject.put("province", aMapLocation.getProvince());
                resultObject.put("district", aMapLocation.getDistrict());
                resultObject.put("country", aMapLocation.getCountry());
            } else {
                jsonObject.put("error", "failed");
            }
            jsonObject.put("result", resultObject);

            if (webView != null) {
                webView.toReply(jsonObject);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Only logs the city or the error. An error code of 0 means success.
     */
    @Override
    public void locationChange(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                //定位成功回调信息，设置相关消息

                Log.e("qwh", "城市：" + aMapLocation.getCity());

                String province = aMapLocation.getProvince();//获取省份
                String city = aMapLocation.getCity();//获取城市

            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("qwh", "定位错误:location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    /**
     * On success the dialog closes and a new code request is sent. The "phone,uuid,seconds" string
     * is encrypted with EncryptUtil.aesPassword and sent with randStr, and the result returns
     * through codeLiveData. ticket is not used, a failure does nothing, and mRouteBean must
     * already hold the verify request.
     */
    @Override
    public void vertifySlide(boolean verifySuccess, String ticket, String randStr) {
        if (verifySuccess) {
            slideVerifiCode.dismiss();
            String phone = mRouteBean.getData().getPhone();
            // Milliseconds become whole seconds, so 12345678 becomes 12345.
            long timeSeconds = System.currentTimeMillis() / 1000;
            String password = EncryptUtil.aesPassword(phone + "," + UUID.randomUUID() + "," + timeSeconds);
            appUserViewModel.sendCodeNew(phone, password, randStr);
        }
    }

    /**
     * Plays a one-item list. The "" + prefix turns a null id, title or image into the text "null"
     * rather than null.
     */
    private void startAutio(String url, String id, String title, String image) {
        List<BroadcastListEntity> broadcastListEntities = new ArrayList<>();

        BroadcastListEntity tempEntity = new BroadcastListEntity();
        tempEntity.setId("" + id);
        tempEntity.setTitle("" + title);
        tempEntity.setThumbnail("" + image);
        tempEntity.setFileurl(url);
        broadcastListEntities.add(tempEntity);

        // Both values are posted rather than set, so they reach observers on a later main-thread
        // pass, while start runs immediately.
        radioViewModel.clickBroadcastListLiveData.postValue(tempEntity); //赋值item点击的数据
        radioViewModel.broadcastListLiveData.postValue(broadcastListEntities);//赋值音频列表数据
        playAudio.start(); //开启播放页面
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lifecycle pause and resume are forwarded to the web view.
        webView.getWebView().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.getWebView().onPause();
        // isPause is read by the focus listener, which only re-requests focus after the activity
        // has paused.
        isPause = true;
        // Transient focus is requested and then released right away, using the same listener.
        requestAudioFocus();
        mAudioManager.abandonAudioFocus(audioFocusChangeListener); //释放焦点
    }

    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // A permanent focus loss while paused triggers another transient request.
            if (isPause && focusChange == AudioManager.AUDIOFOCUS_LOSS) { //永久丢失音频焦点
                requestAudioFocus();
            }
        }
    };

    /**
     * 请求音频焦点
     */
    private void requestAudioFocus() {
        // Asks for transient focus on the music stream. The outcome is only logged.
        int result = mAudioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);//短暂获得音频焦点
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) { //音频焦点获取成功
            Log.e("TAG", "audio focus been granted");
        }
    }

}
