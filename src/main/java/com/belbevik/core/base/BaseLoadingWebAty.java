/*
 * Connects a LoadingX5WebView to the activity. setWebView registers a ReactNativeWebView object
 * whose postMessage moves to the UI thread and dispatches on the message's api. Only the first
 * element of each message array is read. Replies go back through sendSuccessToJS, and back presses
 * walk the page's history before leaving. setWebView must run before sendSuccessToJS or
 * onBackPressed can use the view.
 */
package com.belbevik.core.base;

import android.webkit.JavascriptInterface;

import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.js.RouteBean;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A screen showing one web page: back goes back in the page's history first. The page's bridge
 * (window.ReactNativeWebView.postMessage([{api, index, data}])) is handed on: router and navigator
 * config to {@link #handleJS}, share data to shareData, SMS-code requests to vertifyCodeData, the
 * rest to routeBeanChangeData.
 */
public class BaseLoadingWebAty extends BaseAty {

    private LoadingX5WebView loadingWebView;
    public final UnPeekLiveData<RouteBean> routeBeanChangeData = new UnPeekLiveData<>();
    public final UnPeekLiveData<RouteBean> vertifyCodeData = new UnPeekLiveData<>();
    protected RouteBean.Data shareData;

    protected void setWebView(LoadingX5WebView webView) {
        loadingWebView = webView;
        webView.getWebView().addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void postMessage(String json) {
                // Bridge calls arrive off the main thread, while LiveData's setValue must run on
                // it.
                ThreadUtils.runOnUiThread(() -> dispatch(json));
            }
        }, "ReactNativeWebView");
    }

    private void dispatch(String json) {
        JsonArray messages = JsonParser.parseString(json).getAsJsonArray();
        // An empty array carries nothing, so it is ignored.
        if (messages.size() == 0) {
            return;
        }
        JsonObject message = messages.get(0).getAsJsonObject();
        RouteBean routeBean = new Gson().fromJson(message, RouteBean.class);
        // String.valueOf turns a null api into "null", which falls to default instead of throwing
        // in the switch.
        switch (String.valueOf(routeBean.getApi())) {
            case "c2s_router":
            case "c2s_navigatorConfig":
                handleJS(message);
                break;
            case "c2s_extandsShareData":
                // Share data is only stored here; nothing is emitted.
                shareData = routeBean.getData();
                break;
            case "c2s_sendVerifyCode":
                vertifyCodeData.setValue(routeBean);
                break;
            default:
                routeBeanChangeData.setValue(routeBean);
                break;
        }
    }

    /** The page's messages for this screen's own handling. */
    protected void handleJS(JsonObject result) {
    }

    protected void sendSuccessToJS(int index, String api, Object result) {
        try {
            // For example, index 3 and api "c2s_router" send
            // {"index":3,"api":"c2s_router","result":...}, so the page can match the reply to its
            // request.
            loadingWebView.toReply(new JSONObject().put("index", index).put("api", api).put("result", result));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        if (loadingWebView != null && loadingWebView.getWebView().canGoBack()) {
            loadingWebView.getWebView().goBack();
        } else {
            super.onBackPressed();
        }
    }
}
