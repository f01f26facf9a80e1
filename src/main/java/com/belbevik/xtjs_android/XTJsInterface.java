/*
 * Bridges JavaScript calls from a page into native features. Each @JavascriptInterface method
 * receives one JSON string, asks checkPower and findPoewr whether the current page may use the
 * named power, then hands the call or its params to an abstract cus hook that a subclass
 * implements. Results flow back by filling the "@var" placeholder in the call's success, failed
 * and complete script strings. Those strings are packed into a Message, and the main-thread
 * Handler evaluates them in the web view through sendMsg. The web view is held as an Object, and
 * each web-view operation branches on whether it is the platform WebView or the alternate SDK
 * WebView class. The page URL cached in loadUrl is shared state, refreshed on the main thread and
 * read by the access checks against JsAndroid's whitelist and power map.
 */
package com.belbevik.xtjs_android;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.belbevik.xtjs_android.power.JsAndroid;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.FutureTask;

/**
 * Subclasses implement every cus hook. Hooks that receive the raw call string, or whose return
 * value the bridge method discards, must send any callback themselves through the protected
 * sendToHandler overloads, because the bridge method sends none for them.
 */
public abstract class XTJsInterface {
    /**
     * Either the platform WebView or the alternate SDK WebView. Any other object, or null, turns
     * every web-view operation in this class into a no-op.
     */
    protected Object mWebView;
    protected Context mContext;
    /**
     * Last URL read from the web view. It is written on the main thread, handed to
     * JsAndroid.setPrivate when it changes, and read by the access checks on the calling thread.
     */
    protected String loadUrl;
    /**
     * Message.what values. Success runs the success then the complete script, failure runs the
     * failed then the complete script, and event runs only the success script. The code passed to
     * sendToHandler also chooses which script gets the result.
     */
    protected int SUCCESS_CODE = 1;
    protected int FAIL_CODE = 2;
    protected int EVENT_CODE = 3;
    /**
     * Bound to the main looper, so callback scripts reach evaluateJavascript on the UI thread even
     * though JavascriptInterface methods are invoked on a background thread.
     */
    Handler handler;

    public XTJsInterface(Object webView, Context context) {
        // Delivers the prepared JS callbacks to the web view on the main thread
        handler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Both scripts are evaluated in this order, so the page's complete handler follows
                // its success handler.
                if (msg.what == SUCCESS_CODE){
                    Bundle bundle = msg.getData();
                    String success = bundle.getString("success");
                    String complete = bundle.getString("complete");
                    Log.i("xuzh","success结束了"+success);
                    sendMsg(success);
                    sendMsg(complete);
                }else if(msg.what == FAIL_CODE){
                    Bundle bundle = msg.getData();
                    String fail = bundle.getString("failed");
                    String complete = bundle.getString("complete");
                    Log.i("xuzh","结束了"+fail);
                    sendMsg(fail);
                    sendMsg(complete);
                }else if(msg.what == EVENT_CODE){
                    Bundle bundle = msg.getData();
                    // Event messages carry their script under the success key and run no complete
                    // script, so firing a listener does not finish any pending call.
                    String event = bundle.getString("success");
                    sendMsg(event);
                }
            }
        };
        // The URL read below is posted rather than run inline, because WebView calls belong on the
        // main thread. When the constructor runs on the main thread, posting also delays the read
        // until construction has returned.
        mWebView = webView;
        mContext = context;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mWebView instanceof WebView) {
                    loadUrl = ((WebView) mWebView).getUrl();
                }else if(mWebView instanceof com.tencent.smtt.sdk.WebView){
                    loadUrl = ((com.tencent.smtt.sdk.WebView) mWebView).getUrl();
                }
                // loadUrl stays null when the object is neither web view type, and getUrl can also
                // give null before a page loads.
                JsAndroid.setPrivate(loadUrl);
            }
        });
    }

    /**
     * Runs one script string in the page and only logs what it returns. It must run on the main
     * thread, which is why callbacks from bridge threads go through the handler instead of calling
     * this directly.
     */
    public void sendMsg(String msg) {
        if (mWebView != null) {
            if (mWebView instanceof WebView) {
                ((WebView) mWebView).evaluateJavascript(msg,value -> Log.i("xuzh","返回值"+value));
            }else if(mWebView instanceof com.tencent.smtt.sdk.WebView){
                ((com.tencent.smtt.sdk.WebView) mWebView).evaluateJavascript(msg,value -> Log.i("xuzh","返回值"+value));
            }
        }
    }

    /**
     * Passes the flag to the web view. True also removes cached files on disk, while false clears
     * only the in-memory cache.
     */
    public void clearCache(boolean b) {
        if (mWebView != null) {
            if (mWebView instanceof WebView) {
                ((WebView) mWebView).clearCache(b);
            }else if(mWebView instanceof com.tencent.smtt.sdk.WebView){
                ((com.tencent.smtt.sdk.WebView) mWebView).clearCache(b);
            }
        }
    }

    /**
     * Loads a new page without updating the cached loadUrl. The next findPoewr check picks up the
     * new URL.
     */
    public void loadUrl(String url) {
        if (mWebView != null) {
            if (mWebView instanceof WebView) {
                ((WebView) mWebView).loadUrl(url);
            }  else if (mWebView instanceof com.tencent.smtt.sdk.WebView) {
                ((com.tencent.smtt.sdk.WebView) mWebView).loadUrl(url);
            }
        }
    }

    /**
     * Debugging is a process-wide static switch. The held object only selects which class's switch
     * is flipped, and nothing happens when the web view is null.
     */
    public void setWebContentsDebuggingEnabled(boolean isDebug){
        if (mWebView != null) {
            if (mWebView instanceof WebView) {
                WebView.setWebContentsDebuggingEnabled(isDebug);
            } else if (mWebView instanceof com.tencent.smtt.sdk.WebView) {
                com.tencent.smtt.sdk.WebView.setWebContentsDebuggingEnabled(isDebug);
            }
        }
    }
    /**
     * A null result cannot be passed here, because toString is called on it before delegating.
     */
    protected void sendToHandler(JSONObject json, JSONObject var,int code){
        sendToHandler(json,var.toString(),code);
    }
    // Fills the "@var" placeholder of the page's callback scripts with the result
    protected void sendToHandler(JSONObject json, String var,int code){
        // The bundle collects the filled scripts under the keys handleMessage reads for the given
        // code.
        Bundle bundle = new Bundle();
        try {
            // The success script is filled only for a success code with a non-null result;
            // everything else takes the failure branch. Example: success "cb(@var)" with result
            // {"a":1} becomes cb({"a":1}).
            if (code == SUCCESS_CODE && var != null){
                if (json.has("success")){
                    bundle.putString("success", json.getString("success").replace("@var", var));
                }
            }else {
                // The call must carry a failed string. Otherwise getString throws, the catch below
                // only logs it, and no message is sent.
                String failed = json.getString("failed");
                if (var != null){
                    failed = failed.replace("@var", var);
                }else
                    failed = failed.replace("@var", "{}");
                bundle.putString("failed", failed);
            }
            // complete is read on every path and never receives the result, so "done(@var)"
            // becomes done({}). A call without this key sends nothing at all.
            bundle.putString("complete", json.getString("complete").replace("@var", "{}"));
            // The bundle is the only payload, and what selects the branch that handleMessage runs.
            Message msg = Message.obtain();
            msg.setData(bundle);
            msg.what = code;
            handler.sendMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Sends a fresh empty object as the result, so a success script receives {}.
     */
    private void sendToHandler(JSONObject json, int code){
        sendToHandler(json,new JSONObject(),code);
    }
    /**
     * Parses the raw call first. Invalid JSON is logged and nothing reaches the page.
     */
    private void sendToHandler(String str, JSONObject var,int code){
        JSONObject json = null;
        try {
            json = new JSONObject(str);
            sendToHandler(json,var,code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Used by hooks with no result: it parses the call and sends an empty-object result with the
     * given code.
     */
    private void sendToHandler(String str,int code){
        JSONObject json = null;
        try {
            json = new JSONObject(str);
            sendToHandler(json,code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Event delivery: only the success script is filled and it is queued under the event code, so
     * no failed or complete script runs and the call needs no complete key. var must be non-null.
     */
    protected void sendToHandler(String str, JSONObject var){
        JSONObject json = null;
        Bundle bundle = new Bundle();
        try {
            json = new JSONObject(str);
            if (json.has("success")){
                bundle.putString("success", json.getString("success").replace("@var", var.toString()));
            }
            Message msg = Message.obtain();
            msg.setData(bundle);
            msg.what = EVENT_CODE;
            handler.sendMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Local pages, whitelisted urls, wildcard powers or the named power grant access
    public boolean findPoewr(String call) {
        // the page's current URL, read on the main thread before the check
        FutureTask<Void> refresh = new FutureTask<>(new Runnable() {
            @Override
            public void run() {
                // Reads the URL on the main thread and calls JsAndroid.setPrivate again only when
                // the value read is not the one already cached.
                if (mWebView instanceof WebView){
                    if (loadUrl != ((WebView) mWebView).getUrl()) {
                        loadUrl = ((WebView) mWebView).getUrl();
                        JsAndroid.setPrivate(loadUrl);
                    }
                }else if(mWebView instanceof com.tencent.smtt.sdk.WebView){
                    if (loadUrl != ((com.tencent.smtt.sdk.WebView) mWebView).getUrl()) {
                        loadUrl = ((com.tencent.smtt.sdk.WebView) mWebView).getUrl();
                        JsAndroid.setPrivate(loadUrl);
                    }
                }
            }
        }, null);
        // On the main thread the task runs inline, because posting it and then waiting would block
        // the very thread that must run it. From any other thread it is posted and awaited below.
        if (Looper.myLooper() == Looper.getMainLooper()) refresh.run(); else handler.post(refresh);
        try {
            // Blocks until the refresh has run, so the checks below see the URL it wrote. An
            // interrupt or failure is only logged, and the previously cached URL is used.
            refresh.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Pages loaded from local files pass every check, whatever power is asked for.
        if (loadUrl != null && loadUrl.startsWith("file://")) {
            return true;
        }
        // Each whitelist entry is cut to the text after its first X or * marker. For example,
        // "*.example.com" becomes ".example.com". An entry that is only the marker becomes empty
        // and matches any page.
        for (String v : JsAndroid.whiteList) {
            if(v.contains("X")) {
                v = v.substring(v.indexOf("X") + 1);
            } else if(v.contains("*")) {
                v = v.substring(v.indexOf("*") + 1);
            }
            if (matchesWhiteList(loadUrl, v)) {
                return true;
            }
        }
        // A non-empty value under the * or X key grants every power to every page, so the named
        // lookup below is skipped.
        String s = JsAndroid.powerMap.get("*");
        if (s != null && s.length() > 0) {
            return true;
        }
        String s1 = JsAndroid.powerMap.get("X");
        if (s1 != null && s1.length() > 0) {
            return true;
        }
        // Otherwise the named power must map to a non-empty string; null or "" denies.
        String str = JsAndroid.powerMap.get(call);

        if (str == null || str.isEmpty() || str.length() == 0) {
            return false;
        }
        return true;
    }

    // Compares a whitelist entry with the host and origin of the page url, whole names or subdomains
    private boolean matchesWhiteList(String url, String entry) {
        // An empty entry matches any URL, a null one included, because this test comes before the
        // null check.
        if (entry.isEmpty()) {
            return true;
        }
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        // URLs without a host, such as file or data URLs, never match a non-empty entry.
        if (host == null) {
            return false;
        }
        // getEncodedAuthority keeps the port, so an entry that names a port must match it exactly
        // through the origin comparisons.
        String origin = uri.getScheme() + "://" + uri.getEncodedAuthority();
        String suffix = entry.startsWith(".") ? entry : "." + entry;
        return host.equals(entry) || host.endsWith(suffix) || origin.equals(entry) || origin.endsWith("/" + entry) || origin.endsWith(suffix);
    }

    // Returns true when access is denied; the failure callback is sent when the call can be read
    private boolean checkPower(String call,String powerWord) {
        Log.i("xuzh","checkPower:"+powerWord);
        // The power name passed in can differ from the bridge method's name, so grant lists must
        // use the key each caller passes. Denial is reported with code 9004 through the call's
        // failed script, followed by its complete script.
        if (!findPoewr(powerWord)) {
            try {
                JSONObject json = new JSONObject();
                json.put("code",9004);
                json.put("msg","无权限");
                sendToHandler(new JSONObject(call), json,FAIL_CODE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }
    /**
     * The hook's returned object becomes the success result. A call without params throws here,
     * and the catch leaves the page without any callback.
     */
    @JavascriptInterface
    public void toShare(String call) {
        if (checkPower(call,"toShare")) return;
        try {
            JSONObject var = new JSONObject();
            JSONObject json = new JSONObject(call);
            JSONObject params = json.getJSONObject("params");
            var = cusToShare(params,var);
            sendToHandler(json,var,SUCCESS_CODE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * progress is taken from params as given, or null when absent. The hook gets the whole call,
     * and its return value is discarded, so it must send its own callbacks.
     */
    @JavascriptInterface
    public void download(String call) {
        if (checkPower(call,"download")) return;
        Log.i("xuzh",call);
        try {
            JSONObject var = new JSONObject();
            JSONObject json = new JSONObject(call);
            JSONObject params = json.getJSONObject("params");
            String progress = null;
            if (params.has("progress")) progress = params.getString("progress");
            cusDownload(json,progress,var);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * As with download, the value cusUpload returns is dropped, and the subclass answers the page
     * through sendToHandler.
     */
    @JavascriptInterface
    public void upload(String call) {
        if (checkPower(call,"upload")) return;
        Log.i("xuzh",call);
        try {
            JSONObject var = new JSONObject();
            JSONObject json = new JSONObject(call);
            cusUpload(json,var);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the hook answers. params are not read here, so a call without them still reaches
     * cusGetLocation.
     */
    @JavascriptInterface
    public void getLocation(String call) {
        if (checkPower(call,"getLocation")) return;
        try {
            JSONObject var = new JSONObject();
            JSONObject json = new JSONObject(call);
            cusGetLocation(json,var);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The success callback is queued right after the hook returns, with an empty object as the
     * result. It only signals that the hook ran.
     */
    @JavascriptInterface
    public void previewImage(String call) {
        if (checkPower(call,"previewImage")) return;
        try {
            JSONObject json = new JSONObject(call);
            JSONObject params = json.getJSONObject("params");
            cusPreviewImage(params);
            sendToHandler(json,SUCCESS_CODE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as previewImage: the hook runs, then the success and complete scripts receive {}.
     */
    @JavascriptInterface
    public void vibrateShort(String call) {
        if (checkPower(call,"vibrateShort")) return;
        try {
            JSONObject json = new JSONObject(call);
            JSONObject params = json.getJSONObject("params");
            cusVibrateShort(params);
            sendToHandler(json,SUCCESS_CODE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads no params. An unparsable call still runs the hook but sends no callback, since the
     * parse happens only inside sendToHandler.
     */
    @JavascriptInterface
    public void vibrateLong(String call) {
        if (checkPower(call,"vibrateLong")) return;
        cusVibrateLong();
        sendToHandler(call,SUCCESS_CODE);
    }

    /**
     * JSON errors here also show a short toast through mContext, while the other bridge methods
     * only log them.
     */
    @JavascriptInterface
    public void scanCode(String call) {
        if (checkPower(call,"scanCode")) return;
        try {
            JSONObject var = new JSONObject();
            JSONObject json = new JSONObject(call);
            cusScanCode(json,var);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(mContext, "出错了", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The hook receives the whole call and an empty var, and must fill in and send the result
     * itself.
     */
    @JavascriptInterface
    public void selectFile(String call) {
        if (checkPower(call,"selectFile")) return;
        try {
            JSONObject var = new JSONObject();
            JSONObject json = new JSONObject(call);
            cusSelectFile(json,var);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * params must be present even though only the whole call is passed on. Without params this
     * throws before the hook is reached.
     */
    @JavascriptInterface
    public void chooseMedia(String call) {
        if (checkPower(call,"chooseMedia")) return;
        Log.i("xuzh",call);
        try {
            JSONObject var = new JSONObject();
            JSONObject json = new JSONObject(call);
            JSONObject params = json.getJSONObject("params");
            cusChooseMedia(json,var);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The callback is built from the raw string, so the call is parsed a second time before
     * sending.
     */
    @JavascriptInterface
    public void openLink(String call) {
        if (checkPower(call,"openLink")) return;
        Log.i("xuzh",call);
        try {
            JSONObject json = new JSONObject(call);
            JSONObject params = json.getJSONObject("params");
            cusOpenLink(params);
            sendToHandler(call,SUCCESS_CODE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as openLink: the hook gets params, and success is sent with an empty result.
     */
    @JavascriptInterface
    public void navigateToMiniProgram(String call) {
        if (checkPower(call,"navigateToMiniProgram")) return;
        Log.i("xuzh",call);
        try {
            JSONObject json = new JSONObject(call);
            JSONObject params = json.getJSONObject("params");
            cusNavigateToMiniProgram(params);
            sendToHandler(call,SUCCESS_CODE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Overloads the boolean clearCache. Only this String version is annotated, so only it can be
     * called from the page.
     */
    @JavascriptInterface
    public void clearCache(String call) {
        if (checkPower(call,"clearCache")) return;
        cusClearCache();
        sendToHandler(call,SUCCESS_CODE);
    }

    /**
     * The success callback is queued only after the hook has returned.
     */
    @JavascriptInterface
    public void openDebugMode(String call) {
        if (checkPower(call,"openDebugMode")) return;
        Log.i("xuzh",call);
        cusOpenDebugMode();
        sendToHandler(call,SUCCESS_CODE);
    }

    @JavascriptInterface
    public void closeDebugMode(String call) {
        if (checkPower(call,"closeDebugMode")) return;
        Log.i("xuzh",call);
        cusCloseDebugMode();
        sendToHandler(call,SUCCESS_CODE);
    }

    /**
     * Checks the power key showNavigationBarTitle, so grants for this call must use that key.
     */
    @JavascriptInterface
    public void setNavigationBarTitle(String call) {
        if (checkPower(call,"showNavigationBarTitle")) return;
        cusSetNavigationBarTitle(call);
        sendToHandler(call,SUCCESS_CODE);
    }

    /**
     * The hook receives the raw call and parses it itself.
     */
    @JavascriptInterface
    public void setNavigationBarColor(String call) {
        if (checkPower(call,"setNavigationBarColor")) return;
        cusSetNavigationBarColor(call);
        sendToHandler(call,SUCCESS_CODE);
    }

    @JavascriptInterface
    public void setBackgroundColor(String call) {
        if (checkPower(call,"setBackgroundColor")) return;
        cusSetBackgroundColor(call);
        sendToHandler(call,SUCCESS_CODE);
    }

    /**
     * The hook fills var in place, and that same object is sent, so its return value is not used.
     */
    @JavascriptInterface
    public void getWindowInfo(String call) {
        if (checkPower(call,"getWindowInfo")) return;
        try {
            JSONObject json = new JSONObject(call);
            JSONObject params = json.getJSONObject("params");
            JSONObject var = new JSONObject();
            cusGetWindowInfo(params,var);
            sendToHandler(call,var,SUCCESS_CODE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Here the hook's return value, not var, is sent as the result, so the hook may return var or
     * a new object, but not null.
     */
    @JavascriptInterface
    public void getAppBaseInfo(String call) {
        if (checkPower(call,"getAppBaseInfo")) return;
        try {
            JSONObject var = new JSONObject();
            JSONObject json = new JSONObject(call);
            JSONObject params = json.getJSONObject("params");
            sendToHandler(call,cusGetAppBaseInfo(params,var),SUCCESS_CODE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void getDeviceInfo(String call) {
        if (checkPower(call,"getDeviceInfo")) return;
        try {
            JSONObject var = new JSONObject();
            JSONObject json =new JSONObject(call);
            JSONObject params = json.getJSONObject("params");
            sendToHandler(call,cusGetDeviceInfo(params,var),SUCCESS_CODE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void getNetworkType(String call) {
        if (checkPower(call,"getNetworkType")) return;
        try {
            JSONObject var = new JSONObject();
            JSONObject json = new JSONObject(call);
            JSONObject params = json.getJSONObject("params");
            sendToHandler(call,cusGetNetworkType(params,var),SUCCESS_CODE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The hook returns nothing, so the success and complete scripts receive {} once it has run.
     */
    @JavascriptInterface
    public void setStorage(String call) {
        if (checkPower(call,"setStorage")) return;
        try {
            JSONObject json = new JSONObject(call);
            JSONObject params = json.getJSONObject("params");
            cusSetStorage(params);
            sendToHandler(call,SUCCESS_CODE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void removeStorage(String call) {
        if (checkPower(call,"removeStorage")) return;
        try {
            JSONObject json = new JSONObject(call);
            JSONObject params = json.getJSONObject("params");
            cusRemoveStorage(params);
            sendToHandler(call,SUCCESS_CODE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stored values come back as the hook's returned object in the success script.
     */
    @JavascriptInterface
    public void getStorage(String call) {
        if (checkPower(call,"getStorage")) return;
        try {
            JSONObject var = new JSONObject();
            JSONObject json = new JSONObject(call);
            JSONObject params = json.getJSONObject("params");
            sendToHandler(call,cusGetStorage(params,var),SUCCESS_CODE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads no params; the call is parsed only when the callback is sent.
     */
    @JavascriptInterface
    public void clearStorage(String call) {
        if (checkPower(call,"clearStorage")) return;
        cusClearStorage();
        sendToHandler(call,SUCCESS_CODE);
    }

    /**
     * Success is queued as soon as the hook returns. Work the hook starts is not awaited.
     */
    @JavascriptInterface
    public void redirectTo(String call) {
        if (checkPower(call,"redirectTo")) return;
        Log.i("xuzh",call);
        cusRedirectTo(call);
        sendToHandler(call,SUCCESS_CODE);
    }

    @JavascriptInterface
    public void navigateTo(String call) {
        if (checkPower(call,"navigateTo")) return;
        cusNavigateTo(call);
        sendToHandler(call,SUCCESS_CODE);
    }

    @JavascriptInterface
    public void navigateBack(String call) {
        if (checkPower(call,"navigateBack")) return;
        cusNavigateBack(call);
        sendToHandler(call,SUCCESS_CODE);
    }

    /**
     * No callback is sent here; cusLogin both parses the call and answers the page.
     */
    @JavascriptInterface
    public void login(String call) {
        if (checkPower(call,"login")) return;
        cusLogin(call);
    }

    /**
     * The session state returned by the hook is sent as the success result.
     */
    @JavascriptInterface
    public void checkSession(String call) {
        if (checkPower(call,"checkSession")) return;
        try {
            JSONObject var = new JSONObject();
            JSONObject json = new JSONObject(call);
            JSONObject params = json.getJSONObject("params");
            sendToHandler(call,cusCheckSession(params,var),SUCCESS_CODE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like login, authorization results are left entirely to the hook.
     */
    @JavascriptInterface
    public void authorize(String call) {
        if (checkPower(call,"authorize")) return;
        cusAuthorize(call);
    }

    @JavascriptInterface
    public void getUserInfo(String call) {
        if (checkPower(call,"getUserInfo")) return;
        cusGetUserInfo(call);
    }

    /**
     * Whatever the hook returns about the font load is sent as the success result.
     */
    @JavascriptInterface
    public void loadFontFace(String call) {
        if (checkPower(call,"loadFontFace")) return;
        try {
            JSONObject var = new JSONObject();
            JSONObject json = new JSONObject(call);
            JSONObject params = json.getJSONObject("params");

            sendToHandler(call,cusLoadFontFace(params,var),SUCCESS_CODE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the power key eventChannel.on. Registration and later delivery are left to
     * cusEventOn, which can use the event overload of sendToHandler to fire a listener without a
     * complete step.
     */
    @JavascriptInterface
    public void eventOn(String call) {
        if (checkPower(call,"eventChannel.on")) return;
        Log.i("xuzh",call);
        cusEventOn(call);
    }

    /**
     * Success carries {} once the hook has emitted.
     */
    @JavascriptInterface
    public void eventEmit(String call) {
        if (checkPower(call,"eventChannel.emit")) return;
        Log.i("xuzh",call);
        try {
            JSONObject var = new JSONObject();
            JSONObject json = new JSONObject(call);
            JSONObject params = json.getJSONObject("params");
            cusEventEmit(params);
            sendToHandler(call,var,SUCCESS_CODE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike eventOn, a success callback with {} is queued right away. The call is not parsed
     * first, so invalid JSON still reaches the hook and only the callback is lost.
     */
    @JavascriptInterface
    public void eventOnce(String call) {
        if (checkPower(call,"eventChannel.once")) return;
        Log.i("xuzh",call);
        JSONObject var = new JSONObject();
        cusEventOnce(call);
        sendToHandler(call,var,SUCCESS_CODE);
    }

    /**
     * Removing a listener answers with {} after the hook returns.
     */
    @JavascriptInterface
    public void eventOff(String call) {
        if (checkPower(call,"eventChannel.off")) return;
        Log.i("xuzh",call);
        try {
            JSONObject var = new JSONObject();
            JSONObject json = new JSONObject(call);
            JSONObject params = json.getJSONObject("params");
            cusEventOff(params);
            sendToHandler(call,var,SUCCESS_CODE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the parsed-object overload directly, so the call is parsed only once. The hook's
     * returned object must be non-null.
     */
    @JavascriptInterface
    public void encryptSm(String call) {
        if (checkPower(call,"encryptSm")) return;
        try {
            JSONObject json = new JSONObject(call);
            JSONObject var = new JSONObject();
            JSONObject params = json.getJSONObject("params");
            sendToHandler(json,cusEncryptSm(params,var),SUCCESS_CODE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void decryptSm(String call) {
        if (checkPower(call,"decryptSm")) return;
        try {
            JSONObject json = new JSONObject(call);
            JSONObject var = new JSONObject();
            JSONObject params = json.getJSONObject("params");
            sendToHandler(json,cusDecryptSm(params,var),SUCCESS_CODE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the raw string, so the call is parsed again before sending.
     */
    @JavascriptInterface
    public void encryptSm3(String call) {
        if (checkPower(call,"encryptSm3")) return;
        try {
            JSONObject json = new JSONObject(call);
            JSONObject var = new JSONObject();
            JSONObject params = json.getJSONObject("params");
            sendToHandler(call,cusEncryptSm3(params,var),SUCCESS_CODE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void encryptSm4(String call) {
        if (checkPower(call,"encryptSm4")) return;
        try {
            JSONObject json = new JSONObject(call);
            JSONObject var = new JSONObject();
            JSONObject params = json.getJSONObject("params");
            sendToHandler(call,cusEncryptSm4(params,var),SUCCESS_CODE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void decryptSm4(String call) {
        if (checkPower(call,"decryptSm4")) return;
        try {
            JSONObject json = new JSONObject(call);
            JSONObject var = new JSONObject();
            JSONObject params = json.getJSONObject("params");
            sendToHandler(call,cusDecryptSm4(params,var),SUCCESS_CODE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void encryptAes(String call) {
        if (checkPower(call,"encryptAes")) return;
        try {
            JSONObject json = new JSONObject(call);
            JSONObject var = new JSONObject();
            JSONObject params = json.getJSONObject("params");
            sendToHandler(call,cusEncryptAes(params,var),SUCCESS_CODE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void decryptAes(String call) {
        if (checkPower(call,"decryptAes")) return;
        try {
            JSONObject json = new JSONObject(call);
            JSONObject var = new JSONObject();
            JSONObject params = json.getJSONObject("params");
            sendToHandler(call,cusDecryptAes(params,var),SUCCESS_CODE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The digest result is whatever object the hook returns.
     */
    @JavascriptInterface
    public void md5(String call) {
        if (checkPower(call,"md5")) return;
        try {
            JSONObject json = new JSONObject(call);
            JSONObject var = new JSONObject();
            JSONObject params = json.getJSONObject("params");
            sendToHandler(call,cusMd5(params,var),SUCCESS_CODE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The hook receives only params. Success and complete receive {}.
     */
    @JavascriptInterface
    public void showToast(String call) {
        if (checkPower(call,"showToast")) return;
        Log.i("xuzh",call);
        try {
            JSONObject json = new JSONObject(call);
            JSONObject params = json.getJSONObject("params");
            cusShowToast(params);
            sendToHandler(call,SUCCESS_CODE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @JavascriptInterface
    public void hideToast(String call) {
        if (checkPower(call,"hideToast")) return;
        Log.i("xuzh",call);
        try {
            JSONObject json = new JSONObject(call);
            JSONObject params = json.getJSONObject("params");
            cusHideToast(params);
            sendToHandler(call,SUCCESS_CODE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void showModal(String call) {
        if (checkPower(call,"showModal")) return;
        cusShowModal(call);
    }

    /**
     * Checks the power key showLoadding, so the grant key must use that spelling.
     */
    @JavascriptInterface
    public void showLoading(String call) {
        if (checkPower(call,"showLoadding")) return;
        Log.i("xuzh",call);
        try {
            JSONObject json = new JSONObject(call);
            JSONObject params = json.getJSONObject("params");
            cusShowLoading(params);
            sendToHandler(call,SUCCESS_CODE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Also checks the power key hideLoadding rather than the method name.
     */
    @JavascriptInterface
    public void hideLoading(String call) {
        if (checkPower(call,"hideLoadding")) return;
        Log.i("xuzh",call);
        try {
            JSONObject json = new JSONObject(call);
            JSONObject params = json.getJSONObject("params");
            cusHideLoading(params);
            sendToHandler(call,SUCCESS_CODE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any chosen item must be reported by the hook, since nothing is sent here.
     */
    @JavascriptInterface
    public void showActionSheet(String call) {
        if (checkPower(call,"showActionSheet")) return;
        Log.i("xuzh",call);
        cusShowActionSheet(call);
    }

    /**
     * The file methods in this group pass the raw call to their hooks and send no callback here.
     */
    @JavascriptInterface
    public void saveFile(String call) {
        if (checkPower(call,"saveFile")) return;
        Log.i("xuzh",call);
        cusSaveFile(call);
    }

    @JavascriptInterface
    public void removeSavedFile(String call) {
        if (checkPower(call,"removeSavedFile")) return;
        Log.i("xuzh",call);
        cusRemoveSavedFile(call);
    }

    @JavascriptInterface
    public void zipFiles(String call) {
        if (checkPower(call,"zipFiles")) return;
        Log.i("xuzh",call);
        cusZipFiles(call);
    }

    @JavascriptInterface
    public void unzipFile(String call) {
        if (checkPower(call,"unzipFile")) return;
        Log.i("xuzh",call);
        cusUnzipFile(call);
    }

    /**
     * The voice methods give the raw call to their hooks. Playback state and any callbacks are
     * handled there.
     */
    @JavascriptInterface
    public void playVoice(String call){
        if (checkPower(call,"playVoice")) return;
        Log.i("xuzh",call);
        cusPlayVoice(call);
    }

    @JavascriptInterface
    public void pauseVoice(String call){
        if (checkPower(call,"pauseVoice")) return;
        Log.i("xuzh",call);
        cusPauseVoice(call);
    }

    @JavascriptInterface
    public void stopVoice(String call){
        if (checkPower(call,"stopVoice")) return;
        Log.i("xuzh",call);
        cusStopVoice(call);
    }

    @JavascriptInterface
    public void seekVoice(String call){
        if (checkPower(call,"seekVoice")) return;
        Log.i("xuzh",call);
        cusSeekVoice(call);
    }

    @JavascriptInterface
    public void watchVoice(String call){
        if (checkPower(call,"watchVoice")) return;
        Log.i("xuzh",call);
        cusWatchVoice(call);
    }

    /**
     * The share and menu-share methods share one shape: params go to the hook, and its returned
     * object is sent through the parsed-object overload.
     */
    @JavascriptInterface
    public void updateAppMessageShareData(String call){
        if (checkPower(call,"updateAppMessageShareData")) return;
        try {
            JSONObject json = new JSONObject(call);
            JSONObject var = new JSONObject();
            JSONObject params = json.getJSONObject("params");
            sendToHandler(json,cusUpdateAppMessageShareData(params,var),SUCCESS_CODE);
        }catch (JSONException e) {
                e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void updateTimelineShareData(String call){
        if (checkPower(call,"updateTimelineShareData")) return;
        try {
            JSONObject json = new JSONObject(call);
            JSONObject var = new JSONObject();
            JSONObject params = json.getJSONObject("params");
            sendToHandler(json,cusUpdateTimelineShareData(params,var),SUCCESS_CODE);
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void onMenuShareTimeline(String call){
        if (checkPower(call,"onMenuShareTimeline")) return;
        try {
            JSONObject json = new JSONObject(call);
            JSONObject var = new JSONObject();
            JSONObject params = json.getJSONObject("params");
            sendToHandler(json,cusOnMenuShareTimeline(params,var),SUCCESS_CODE);
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void onMenuShareAppMessage(String call){
        if (checkPower(call,"onMenuShareAppMessage")) return;
        try {
            JSONObject json = new JSONObject(call);
            JSONObject var = new JSONObject();
            JSONObject params = json.getJSONObject("params");
            sendToHandler(json,cusOnMenuShareAppMessage(params,var),SUCCESS_CODE);
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void onMenuShareQQ(String call){
        if (checkPower(call,"onMenuShareQQ")) return;
        try {
            JSONObject json = new JSONObject(call);
            JSONObject var = new JSONObject();
            JSONObject params = json.getJSONObject("params");
            sendToHandler(json,cusOnMenuShareQQ(params,var),SUCCESS_CODE);
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void onMenuShareWeibo(String call){
        if (checkPower(call,"onMenuShareWeibo")) return;
        try {
            JSONObject json = new JSONObject(call);
            JSONObject var = new JSONObject();
            JSONObject params = json.getJSONObject("params");
            sendToHandler(json,cusOnMenuShareWeibo(params,var),SUCCESS_CODE);
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void onMenuShareQZone(String call){
        if (checkPower(call,"onMenuShareQZone")) return;
        try {
            JSONObject json = new JSONObject(call);
            JSONObject var = new JSONObject();
            JSONObject params = json.getJSONObject("params");
            sendToHandler(json,cusOnMenuShareQZone(params,var),SUCCESS_CODE);
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The hook answers the page itself; nothing is queued here.
     */
    @JavascriptInterface
    public void checkVersion(String call){
        if (checkPower(call,"checkVersion")) return;
        cusCheckVersion(call);
    }

    /**
     * Receives the raw call and is responsible for any callback.
     */
    protected abstract void cusCheckVersion(String call);

    /**
     * Share hooks receive an empty var and return the object used as the success result, which
     * must not be null.
     */
    protected abstract JSONObject cusOnMenuShareQZone(JSONObject params, JSONObject var);

    protected abstract JSONObject cusOnMenuShareWeibo(JSONObject params, JSONObject var);

    protected abstract JSONObject cusOnMenuShareQQ(JSONObject params, JSONObject var);

    protected abstract JSONObject cusOnMenuShareAppMessage(JSONObject params, JSONObject var);

    protected abstract JSONObject cusOnMenuShareTimeline(JSONObject params, JSONObject var);

    protected abstract JSONObject cusUpdateTimelineShareData(JSONObject params, JSONObject var);

    protected abstract JSONObject cusUpdateAppMessageShareData(JSONObject params, JSONObject var);

    /**
     * The voice hooks get the raw call and send their own callbacks.
     */
    protected abstract void cusWatchVoice(String call);

    protected abstract void cusSeekVoice(String call);

    protected abstract void cusStopVoice(String call);

    protected abstract void cusPauseVoice(String call);

    protected abstract void cusPlayVoice(String call);

    /**
     * The file hooks parse the raw call and must queue their own success, failed and complete
     * scripts.
     */
    protected abstract void cusUnzipFile(String call);

    protected abstract void cusZipFiles(String call);

    protected abstract void cusRemoveSavedFile(String call);

    protected abstract void cusSaveFile(String call);

    protected abstract void cusShowActionSheet(String call);

    protected abstract void cusHideLoading(JSONObject params);

    protected abstract void cusShowLoading(JSONObject params);

    protected abstract void cusShowModal(String call);

    protected abstract void cusShowToast(JSONObject json);

    protected abstract void cusHideToast(JSONObject json);

    /**
     * The crypto hooks' return values become the success result, and none of them may return null.
     */
    protected abstract JSONObject cusMd5(JSONObject params, JSONObject var);

    protected abstract JSONObject cusDecryptAes(JSONObject params, JSONObject var);

    protected abstract JSONObject cusEncryptAes(JSONObject params, JSONObject var);

    protected abstract JSONObject cusDecryptSm4(JSONObject params, JSONObject var);

    protected abstract JSONObject cusEncryptSm4(JSONObject params, JSONObject var);

    protected abstract JSONObject cusEncryptSm3(JSONObject params, JSONObject var);

    protected abstract JSONObject cusDecryptSm(JSONObject params, JSONObject var);

    protected abstract JSONObject cusEncryptSm(JSONObject params, JSONObject var);

    /**
     * Hooks typed void with JSONObject input receive params, and their callers send {} afterwards.
     */
    protected abstract void cusEventOff(JSONObject json);

    protected abstract void cusEventOnce(String call);

    protected abstract void cusEventEmit(JSONObject json);

    protected abstract void cusEventOn(String call);

    protected abstract JSONObject cusLoadFontFace(JSONObject json,JSONObject var);

    protected abstract void cusGetUserInfo(String call);

    protected abstract void cusAuthorize(String call);

    protected abstract JSONObject cusCheckSession(JSONObject json,JSONObject var);

    protected abstract void cusLogin(String call);

    protected abstract void cusNavigateBack(String call);

    protected abstract void cusNavigateTo(String call);

    protected abstract void cusRedirectTo(String call);

    protected abstract void cusClearStorage();

    protected abstract JSONObject cusGetStorage(JSONObject json, JSONObject var);

    protected abstract void cusRemoveStorage(JSONObject json);

    protected abstract void cusSetStorage(JSONObject json);

    protected abstract JSONObject cusGetNetworkType(JSONObject json, JSONObject var);

    protected abstract JSONObject cusGetDeviceInfo(JSONObject json, JSONObject var);

    protected abstract JSONObject cusGetAppBaseInfo(JSONObject json, JSONObject var);

    /**
     * Must fill the var it receives, because getWindowInfo sends that object rather than the
     * return value.
     */
    protected abstract JSONObject cusGetWindowInfo(JSONObject json, JSONObject var);

    protected abstract void cusSetBackgroundColor(String call);

    protected abstract void cusSetNavigationBarColor(String call);

    protected abstract void cusSetNavigationBarTitle(String call);

    protected abstract void cusClearCache();

    protected abstract void cusOpenDebugMode();

    protected abstract void cusCloseDebugMode();

    protected abstract void cusNavigateToMiniProgram(JSONObject json);

    protected abstract void cusOpenLink(JSONObject json);

    /**
     * The values returned by this hook and by cusSelectFile, cusScanCode, cusGetLocation,
     * cusUpload and cusDownload are ignored by their callers.
     */
    protected abstract JSONObject cusChooseMedia(JSONObject json, JSONObject var);

    protected abstract JSONObject cusSelectFile(JSONObject json, JSONObject var);

    protected abstract JSONObject cusScanCode(JSONObject json, JSONObject var);

    protected abstract void cusVibrateLong();

    protected abstract void cusVibrateShort(JSONObject json);

    protected abstract void cusPreviewImage(JSONObject json);

    protected abstract JSONObject cusGetLocation(JSONObject json, JSONObject var);

    protected abstract JSONObject cusUpload(JSONObject json, JSONObject var);

    /**
     * progress is null when the call's params had no progress key.
     */
    protected abstract JSONObject cusDownload(JSONObject json, String progress, JSONObject var);

    /**
     * Its return value is the success result that toShare sends.
     */
    protected abstract JSONObject cusToShare(JSONObject json, JSONObject var);

}
