/*
 * Exposes audio controls to JavaScript running in a WebView, as a subclass of XTJsInterface that
 * also fills in its cus* hooks. Each voice method parses the JSON request string and starts
 * RadioServiceJS with a "state" extra (play, pause, stop, progress or watch). It then either
 * replies at once or hands a new WatchRadioListenerJS to the RadioManagerJS singleton, and that
 * listener replies when the service reports the matching event. The singleton also stores the key
 * set by playVoice, which watchVoice reads back. Replies go out through the inherited
 * sendToHandler or sendMsg helpers.
 */
package com.belbevik.xtjs_android;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.belbevik.xtjs_android.radio.RadioManagerJS;
import com.belbevik.xtjs_android.radio.RadioServiceJS;
import com.belbevik.xtjs_android.radio.WatchRadioListenerJS;

import org.json.JSONException;
import org.json.JSONObject;

public class WJSInterface extends XTJsInterface {

    /**
     * 音频播放
     */
    @Override
    @JavascriptInterface
    public void playVoice(String data) {
        try {
            // Expects data shaped like {"params":{"url":...,"key":...}}. A missing params, url or
            // key throws JSONException before the service is started, so control jumps to the
            // catch block.
            final JSONObject dataJson = new JSONObject(data);
            JSONObject params = dataJson.getJSONObject("params");
            final String url = params.getString("url");
            final String key = params.getString("key");
            // startService only queues the request, so success is not reported here. The reply
            // comes from the listener's play() callback once the service signals it.
            Intent intent=new Intent(mContext, RadioServiceJS.class);
            intent.putExtra("url",url );
            intent.putExtra("state", "play");
            mContext.startService(intent);

            // Stored on the singleton so that watchVoice can later put this key into its success
            // reply.
            RadioManagerJS.getInstance().setRadioKey(key);
            // Only play() answers the page. Pause, stop and watch callbacks received by this
            // listener are ignored.
            RadioManagerJS.getInstance().setWatchRadioListener(new WatchRadioListenerJS(){
                @Override
                public void play() {
                    JSONObject resultObj = new JSONObject();
                    try {
                        resultObj.put("key", key);
                        // Passes the whole original request together with {"key": <key>} and
                        // SUCCESS_CODE, so the reply carries the request it answers.
                        sendToHandler(dataJson,resultObj,SUCCESS_CODE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void pause() {

                }

                @Override
                public void stop() {

                }

                @Override
                public void watch(String message) {

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            try {
                // Re-parsing data throws again when the input was not valid JSON, and that second
                // error is only printed. A FAIL_CODE reply therefore goes out only when data
                // parsed but a field was missing, for example a request with no url.
                sendToHandler(new JSONObject(data), new JSONObject(), FAIL_CODE);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 暂停播放音频
     */
    @Override
    @JavascriptInterface
    public void pauseVoice(String data) {
        Log.i("TAG", "pauseVoice: "+data);
        try {
            final JSONObject dataJson = new JSONObject(data);
            JSONObject params = dataJson.getJSONObject("params");
            // The key is read only to echo it back. The intent carries no url or key, and the
            // stored radio key is left unchanged.
            final String key = params.getString("key");
            Intent intent=new Intent(mContext, RadioServiceJS.class);
            intent.putExtra("state", "pause");
            mContext.startService(intent);

            // This listener replies only from pause(). A later play(), stop() or watch() callback
            // reaching it sends nothing.
            RadioManagerJS.getInstance().setWatchRadioListener(new WatchRadioListenerJS(){
                @Override
                public void play() {

                }

                @Override
                public void pause() {
                    JSONObject resultObj = new JSONObject();
                    try {
                        resultObj.put("key", key);
                        sendToHandler(dataJson,resultObj,SUCCESS_CODE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void stop() {

                }

                @Override
                public void watch(String message) {

                }
            });

        } catch (JSONException e) {
            // Unlike playVoice, a parse error here is only printed and no FAIL_CODE reply is sent
            // to the page.
            e.printStackTrace();
        }
    }


    /**
     * 停止播放音频
     */
    @Override
    @JavascriptInterface
    public void stopVoice(String data) {
        Log.i("TAG", "playVoice: "+data);
        try {
            final JSONObject dataJson = new JSONObject(data);
            JSONObject params = dataJson.getJSONObject("params");
            // Same pattern as pauseVoice: the key is used only in the reply, and the reply waits
            // for the listener's stop() callback.
            final String key = params.getString("key");
            Intent intent=new Intent(mContext, RadioServiceJS.class);
            intent.putExtra("state", "stop");
            mContext.startService(intent);

            RadioManagerJS.getInstance().setWatchRadioListener(new WatchRadioListenerJS(){
                @Override
                public void play() {

                }

                @Override
                public void stop() {
                    JSONObject resultObj = new JSONObject();
                    try {
                        resultObj.put("key", key);
                        sendToHandler(dataJson,resultObj,SUCCESS_CODE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void pause() {

                }

                @Override
                public void watch(String message) {

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转播放
     */
    @Override
    @JavascriptInterface
    public void seekVoice(String data) {
        Log.i("TAG", "seekVoice: "+data);
        try {
            final JSONObject dataJson = new JSONObject(data);
            JSONObject params = dataJson.getJSONObject("params");
            final String key = params.getString("key");
            Intent intent=new Intent(mContext, RadioServiceJS.class);
            intent.putExtra("state", "progress");
            // position is read as a double. A missing or non-numeric position throws before
            // startService, so no seek is requested.
            intent.putExtra("position", params.getDouble("position"));
            mContext.startService(intent);

            // Success is sent as soon as startService returns, without waiting for any service
            // callback, unlike play, pause and stop.
            JSONObject resultObj = new JSONObject();
            resultObj.put("key", key);
            sendToHandler(dataJson,resultObj,SUCCESS_CODE);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 监听播放
     */
    @Override
    @JavascriptInterface
    public void watchVoice(String data) {
        Log.i("TAG", "watchVoice: "+data);
        try {
            final JSONObject dataJson = new JSONObject(data);
            JSONObject params = dataJson.getJSONObject("params");
            // success is a script template: each "@var" in it is replaced with the JSON text of
            // {"key": current key}. For example, the template cb(@var) with stored key a1 becomes
            // cb({"key":"a1"}). If the stored key is null, org.json's put removes the entry, so
            // the text becomes {}.
            String success = dataJson.getString("success");
            String currentKey = RadioManagerJS.getInstance().getRadioKey();
            JSONObject result = new JSONObject();
            result.put("key", currentKey);
            final String replaceSuccess = success.replace("@var", result.toString());
            // "complete" must be present, otherwise parsing fails
            dataJson.getString("complete");
            JSONObject handlesObj = params.getJSONObject("handles");
            // handles.change is a second template, filled once per progress message rather than
            // once per call.
            final String change = handlesObj.getString("change");

            Intent intent=new Intent(mContext, RadioServiceJS.class);
            intent.putExtra("state", "watch");
            mContext.startService(intent);
            // Only watch() is handled. Its message replaces "@var" as is, without quoting, so the
            // message text lands directly in the script string.
            RadioManagerJS.getInstance().setWatchRadioListener(new WatchRadioListenerJS(){
                @Override
                public void play() {

                }

                @Override
                public void pause() {

                }

                @Override
                public void stop() {

                }

                @Override
                public void watch(final String message) {
                    // The change script is queued through handler.post instead of being sent from
                    // the thread that delivered the callback.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            sendMsg(change.replace("@var", message));
                        }
                    });
                }
            });

            // The success script is queued only after the service has been started and the
            // listener installed.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    sendMsg(replaceSuccess);
                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes both arguments to XTJsInterface. mContext, handler, sendToHandler, sendMsg and the
     * status codes used above are inherited from that class.
     */
    public WJSInterface(WebView webView, Context context) {
        super(webView, context);
    }


    /**
     * Each JSONObject hook in this class ignores its arguments and returns null. What a null
     * result means is decided by the calling code in XTJsInterface.
     */
    @Override
    protected JSONObject cusMd5(JSONObject dataJson, JSONObject resultJson) {
        return null;
    }

    @Override
    protected JSONObject cusEncryptAes(JSONObject dataJson, JSONObject resultJson) {
        return null;
    }

    @Override
    protected JSONObject cusDecryptSm(JSONObject dataJson, JSONObject resultJson) {
        return null;
    }

    @Override
    protected JSONObject cusDecryptSm4(JSONObject dataJson, JSONObject resultJson) {
        return null;
    }

    @Override
    protected JSONObject cusDecryptAes(JSONObject dataJson, JSONObject resultJson) {
        return null;
    }

    @Override
    protected JSONObject cusEncryptSm(JSONObject dataJson, JSONObject resultJson) {
        return null;
    }

    @Override
    protected JSONObject cusEncryptSm3(JSONObject dataJson, JSONObject resultJson) {
        return null;
    }

    @Override
    protected JSONObject cusEncryptSm4(JSONObject dataJson, JSONObject resultJson) {
        return null;
    }

    @Override
    protected JSONObject cusUpload(JSONObject dataJson, JSONObject resultJson) {
        return null;
    }

    @Override
    protected JSONObject cusToShare(JSONObject dataJson, JSONObject resultJson) {
        return null;
    }

    @Override
    protected JSONObject cusChooseMedia(JSONObject dataJson, JSONObject resultJson) {
        return null;
    }

    @Override
    protected JSONObject cusLoadFontFace(JSONObject dataJson, JSONObject resultJson) {
        return null;
    }

    @Override
    protected JSONObject cusSelectFile(JSONObject dataJson, JSONObject resultJson) {
        return null;
    }

    @Override
    protected JSONObject cusScanCode(JSONObject dataJson, JSONObject resultJson) {
        return null;
    }

    @Override
    protected JSONObject cusGetLocation(JSONObject dataJson, JSONObject resultJson) {
        return null;
    }

    /**
     * Same null return as the other hooks; this one also receives a progress string, which is
     * unused here.
     */
    @Override
    protected JSONObject cusDownload(JSONObject dataJson, String progress, JSONObject resultJson) {
        return null;
    }

    @Override
    protected JSONObject cusOnMenuShareQZone(JSONObject dataJson, JSONObject resultJson) {
        return null;
    }

    @Override
    protected JSONObject cusOnMenuShareQQ(JSONObject dataJson, JSONObject resultJson) {
        return null;
    }

    @Override
    protected JSONObject cusOnMenuShareWeibo(JSONObject dataJson, JSONObject resultJson) {
        return null;
    }

    @Override
    protected JSONObject cusOnMenuShareTimeline(JSONObject dataJson, JSONObject resultJson) {
        return null;
    }

    @Override
    protected JSONObject cusOnMenuShareAppMessage(JSONObject dataJson, JSONObject resultJson) {
        return null;
    }

    @Override
    protected JSONObject cusGetDeviceInfo(JSONObject dataJson, JSONObject resultJson) {
        return null;
    }

    @Override
    protected JSONObject cusGetNetworkType(JSONObject dataJson, JSONObject resultJson) {
        return null;
    }

    @Override
    protected JSONObject cusUpdateAppMessageShareData(JSONObject dataJson, JSONObject resultJson) {
        return null;
    }

    @Override
    protected JSONObject cusUpdateTimelineShareData(JSONObject dataJson, JSONObject resultJson) {
        return null;
    }

    /**
     * The void hooks from here on have empty bodies, so their actions do nothing beyond what the
     * base class does itself.
     */
    @Override
    protected void cusOpenDebugMode() {

    }

    @Override
    protected void cusCloseDebugMode() {

    }

    @Override
    protected JSONObject cusGetAppBaseInfo(JSONObject dataJson, JSONObject resultJson) {
        return null;
    }

    /**
     * These five voice hooks stay empty because the public voice methods above are overridden
     * directly instead.
     */
    @Override
    protected void cusSeekVoice(String data) {

    }

    @Override
    protected void cusWatchVoice(String data) {

    }

    @Override
    protected void cusPauseVoice(String data) {

    }

    @Override
    protected void cusPlayVoice(String data) {

    }

    @Override
    protected void cusStopVoice(String data) {

    }

    @Override
    protected void cusCheckVersion(String data) {
    }

    @Override
    protected JSONObject cusGetWindowInfo(JSONObject dataJson, JSONObject resultJson) {
        return null;
    }

    @Override
    protected void cusPreviewImage(JSONObject dataJson) {
    }

    @Override
    protected void cusOpenLink(JSONObject dataJson) {

    }

    @Override
    protected void cusVibrateShort(JSONObject dataJson) {

    }

    @Override
    protected void cusClearStorage() {
    }

    @Override
    protected void cusUnzipFile(String data) {
    }

    @Override
    protected void cusZipFiles(String data) {
    }

    @Override
    protected void cusShowActionSheet(String data) {
    }

    @Override
    protected void cusRemoveSavedFile(String data) {
    }

    @Override
    protected void cusShowModal(String data) {
    }

    @Override
    protected void cusSaveFile(String data) {
    }

    /**
     * Toast and loading hooks receive the parsed request object; all four are empty.
     */
    @Override
    protected void cusHideToast(JSONObject dataJson) {
    }

    @Override
    protected void cusShowToast(JSONObject dataJson) {
    }

    @Override
    protected void cusShowLoading(JSONObject dataJson) {
    }

    @Override
    protected void cusHideLoading(JSONObject dataJson) {
    }

    /**
     * The navigation hooks receive the raw request string, not parsed JSON, and do nothing here.
     */
    @Override
    protected void cusNavigateTo(String data) {
    }

    @Override
    protected void cusRedirectTo(String data) {
    }

    @Override
    protected void cusNavigateBack(String data) {
    }

    @Override
    protected void cusNavigateToMiniProgram(JSONObject dataJson) {
    }

    @Override
    protected void cusSetBackgroundColor(String data) {
    }

    @Override
    protected void cusSetNavigationBarColor(String data) {
    }

    @Override
    protected void cusSetNavigationBarTitle(String data) {
    }

    @Override
    protected void cusClearCache() {
    }

    @Override
    protected void cusLogin(String data) {
    }

    @Override
    protected void cusAuthorize(String data) {
    }

    /**
     * Returns null like the other result hooks, so no session fields are added here.
     */
    @Override
    protected JSONObject cusCheckSession(JSONObject dataJson, JSONObject resultJson) {
        return null;
    }

    @Override
    protected void cusGetUserInfo(String data) {
    }

    @Override
    protected void cusSetStorage(JSONObject dataJson) {
    }

    /**
     * Returns null; cusSetStorage and cusRemoveStorage around it are empty, so this class adds no
     * storage behaviour.
     */
    @Override
    protected JSONObject cusGetStorage(JSONObject dataJson, JSONObject resultJson) {
        return null;
    }

    @Override
    protected void cusRemoveStorage(JSONObject dataJson) {
    }

    @Override
    protected void cusVibrateLong() {
    }

    /**
     * The event-channel hooks differ in argument type: emit and off receive parsed JSON, while
     * once and on receive the raw string. All four bodies are empty.
     */
    @Override
    protected void cusEventEmit(JSONObject dataJson) {
    }

    @Override
    protected void cusEventOff(JSONObject dataJson) {
    }

    @Override
    protected void cusEventOnce(String data) {
    }

    @Override
    protected void cusEventOn(String data) {
    }

}
