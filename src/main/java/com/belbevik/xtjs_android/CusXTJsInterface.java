/*
 * Implements the native side of a bridge that page code calls into: most cus… overrides take a
 * request as a JSONObject or JSON string, carry out one device action (downloads and uploads, file
 * and media picking, location, code scanning, storage, dialogs, file copy and zip, audio playback)
 * and answer the caller. Results that come later go through sendToHandler with the original
 * request, a result object and SUCCESS_CODE or FAIL_CODE. Progress and watch updates instead
 * replace "@var" in a caller-supplied template and hand the string to sendMsg. Helpers report back
 * through static listener fields on config classes or through RadioManagerJS, so only the most
 * recently set listener of each kind answers. UI and page work is posted through handler, and
 * several methods cast mContext to Activity, so the context must be one.
 */
package com.belbevik.xtjs_android;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.belbevik.xtjs_android.dialog.ActionSheetResultListener;
import com.belbevik.xtjs_android.dialog.DialogResultConfig;
import com.belbevik.xtjs_android.dialog.JsDialogUtils;
import com.belbevik.xtjs_android.dialog.ModleResultListener;
import com.belbevik.xtjs_android.dialog.SelectJSDialog;
import com.belbevik.xtjs_android.event.EventOnceResultListener;
import com.belbevik.xtjs_android.event.EventResultConfig;
import com.belbevik.xtjs_android.event.EventResultListener;
import com.belbevik.xtjs_android.file.JsFileUtils;
import com.belbevik.xtjs_android.file.JsZipUtils;
import com.belbevik.xtjs_android.gallery.GalleryJSActivity;
import com.belbevik.xtjs_android.media.GlideEngineJS;
import com.belbevik.xtjs_android.picker.FilePickerConfig;
import com.belbevik.xtjs_android.picker.FilePickerUtil;
import com.belbevik.xtjs_android.qrcode.ScanCodeAty;
import com.belbevik.xtjs_android.qrcode.ScanResultConfig;
import com.belbevik.xtjs_android.qrcode.ScanResultListener;
import com.belbevik.xtjs_android.radio.RadioManagerJS;
import com.belbevik.xtjs_android.radio.RadioServiceJS;
import com.belbevik.xtjs_android.radio.WatchRadioListenerJS;
import com.belbevik.xtjs_android.sync.ProgressJSListener;
import com.belbevik.xtjs_android.sync.SyncUtil;
import com.belbevik.xtjs_android.utils.JsAppUtils;
import com.belbevik.xtjs_android.utils.JsDecryptUtils;
import com.belbevik.xtjs_android.utils.JsDisplayUtils;
import com.belbevik.xtjs_android.utils.JsJumpUtils;
import com.belbevik.xtjs_android.utils.JsLoactionUtils;
import com.belbevik.xtjs_android.utils.JsNetWorkUtils;
import com.belbevik.xtjs_android.utils.JsStorageUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inherits mContext, handler, sendToHandler, sendMsg, SUCCESS_CODE and FAIL_CODE from
 * XTJsInterface; the constructor passes the webView and context straight to the superclass.
 */
public class CusXTJsInterface extends XTJsInterface {
    public CusXTJsInterface(Object webView, Context context) {
        super(webView, context);
    }

    /**
     * Starts a download of params.url through SyncUtil and returns at once with an empty object;
     * the outcome reaches the caller later through sendToHandler, with jsTemp as the result
     * object.
     */
    @Override
    protected JSONObject cusDownload(JSONObject jsonObject, String progressJS, JSONObject jsTemp) {
        // Bound to the main looper, so progress strings reach sendMsg on the main thread even
        // though SyncUtil calls onProgress from wherever it runs.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                sendMsg(msg.obj.toString());
            }
        };
        try {
            // A missing params object or url throws JSONException here; it is only printed, so no
            // success or fail result is sent for that request.
            SyncUtil.download(mContext, jsonObject.getJSONObject("params").getString("url"), new ProgressJSListener() {
                @Override
                public void onProgress(long progress) {
                    if (progressJS != null) {
                        // The progress value is divided by 100 and turned into a float string, for
                        // example 4567 becomes "45.67" and 50 becomes "0.5", which then replaces
                        // "@var" in the template. With a null template no progress is reported.
                        String progressS = progressJS.replace("@var", progress / 100.0f + "");
                        Message message = new Message();
                        message.obj = progressS;
                        handler.sendMessage(message);
                    }
                }

                @Override
                public void onFinish(String filePath) {
                    try {
                        // The path SyncUtil reports for the finished file goes back to the caller
                        // under "url" in jsTemp.
                        jsTemp.put("url", filePath);
                        sendToHandler(jsonObject,jsTemp,SUCCESS_CODE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFail(String err) {
                        // The err text is not added to the result; the caller gets jsTemp
                        // unchanged with FAIL_CODE.
                        sendToHandler(jsonObject,jsTemp,FAIL_CODE);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The returned object carries nothing of the download result, which arrives only through
        // the listener above.
        return new JSONObject();
    }

    /**
     * Uploads the local file at params.url to a server and reports progress and the outcome
     * asynchronously; the return value is always null.
     */
    @Override
    protected JSONObject cusUpload(final JSONObject jsonObject, final JSONObject jsTemp) {
        try {
            JSONObject params = jsonObject.getJSONObject("params");
            // Without "upLoadUrl" the upload goes to a fixed default endpoint.
            String url = params.has("upLoadUrl") ? params.getString("upLoadUrl") : "https://upload.example/app-upload/upload/attach/file";
            // The optional "urlParameters" object is sent on as its JSON text; when it is absent
            // an empty string is passed.
            String urlPatameters = params.has("urlParameters") ? params.getJSONObject("urlParameters").toString() : "";
            SyncUtil.upload(url, params.getString("url"), urlPatameters, new ProgressJSListener() {
                @Override
                public void onProgress(long progress) {
                    try {
                        // The template is read from the top-level "progress" key on every event;
                        // if that key is missing, each progress event throws, is printed and sends
                        // nothing. Same scaling as in cusDownload: 250 becomes "2.5".
                        String progressS = jsonObject.getString("progress").replace("@var", progress / 100.0f + "");
                        // Posted to the inherited handler instead of sending directly, so sendMsg
                        // runs on that handler's thread.
                        handler.post(() -> sendMsg(progressS));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFinish(String filePath) {
                    try {
                        Log.w("upload", filePath);
                        // The string that SyncUtil passes to onFinish is logged and returned to
                        // the caller under "url".
                        jsTemp.put("url", filePath);
                        sendToHandler(jsonObject,jsTemp,SUCCESS_CODE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(String err) {
                    sendToHandler(jsonObject, jsTemp, FAIL_CODE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    protected JSONObject cusSelectFile(final JSONObject jsonObject, final JSONObject jsTemp) {
        try {
            // "extensions" must exist under params, or the JSONException ends the call before any
            // picker opens and no result is sent.
            JSONArray array = jsonObject.getJSONObject("params").getJSONArray("extensions");
            ArrayList<String> arrayList = new ArrayList<>();
            if (array.length() < 1) {
                arrayList.add("*/*");
            } else {
                for (int i = 0; i < array.length(); i++) {
                    // Each extension is mapped through FilePickerUtil.handleType, one entry per
                    // element and in the same order.
                    arrayList.add(FilePickerUtil.handleType(array.getString(i)));
                }
            }
            // Stored in a static field that the picker reads, so a later cusSelectFile replaces
            // this listener; it must be set before the activity starts so that the result has
            // somewhere to go.
            FilePickerConfig.mFilePickerResultListener = filePathList -> {
                if (filePathList.size() > 0) {
                    try {
                        // Only the first selected path is returned under "filePath"; any further
                        // paths are dropped. An empty list reports FAIL_CODE.
                        jsTemp.put("filePath", filePathList.get(0));
                        sendToHandler(jsonObject, jsTemp, SUCCESS_CODE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    sendToHandler(jsonObject, jsTemp, FAIL_CODE);
                }
            };
            String[] array1 = arrayList.toArray(new String[]{});
            // The accepted types travel to FileSelectAty as a String[] extra named "fileType".
            Intent intent = new Intent(mContext, FileSelectAty.class);
            intent.putExtra("fileType", array1);
            mContext.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected JSONObject cusChooseMedia(final JSONObject jsonObject, final JSONObject jsTemp) {
        // PictureSelector needs an Activity, so this cast throws ClassCastException if mContext is
        // any other kind of Context.
        PictureSelector pictureSelector = PictureSelector.create((Activity) mContext);
        OnResultCallbackListener onResultCallbackListener = new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> selectList) {
                // A null or empty selection sends nothing back, and onCancel below sends nothing
                // either, so the caller gets no answer in those cases.
                if (selectList != null && selectList.size() > 0) {
                    JSONArray jsonArray = new JSONArray();
                    for (LocalMedia localMedia : selectList) {
                        JSONObject json = new JSONObject();
                        try {
                            json.put("tempFilePath", localMedia.getRealPath());
                            // Duration is added only for items whose MIME type starts with
                            // "video"; width, height and tempFilePath are added for every item. An
                            // item that fails to serialise is skipped, not reported.
                            if (localMedia.getMimeType().startsWith("video")) {
                                json.put("duration", localMedia.getDuration());
                            }
                            json.put("width", localMedia.getWidth());
                            json.put("height", localMedia.getHeight());
                            jsonArray.put(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The whole selection goes back as one JSON array string, for example two
                    // photos give an array of two objects.
                    sendToHandler(jsonObject, jsonArray.toString(), SUCCESS_CODE);
                }
            }

            @Override
            public void onCancel() {

            }
        };
        try {
            JSONObject params = jsonObject.getJSONObject("params");
            // mediaType picks the PictureMimeType filter: "image", "video", "audio" or "mix"
            // (all). Any other value opens nothing and sends no result.
            if (params.getString("mediaType").equals("image")) {
                openPhotoSelect(pictureSelector, onResultCallbackListener, params, PictureMimeType.ofImage());
            } else if (params.getString("mediaType").equals("video")) {
                openPhotoSelect(pictureSelector, onResultCallbackListener, params, PictureMimeType.ofVideo());
            } else if (params.getString("mediaType").equals("audio")) {
                openPhotoSelect(pictureSelector, onResultCallbackListener, params, PictureMimeType.ofAudio());
            } else if (params.getString("mediaType").equals("mix")) {
                openPhotoSelect(pictureSelector, onResultCallbackListener, params, PictureMimeType.ofAll());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Chooses camera or gallery from params.sourceType: "camera" opens the camera, "all" opens the
     * gallery with a camera entry, and any other value opens the gallery only. Each branch reads
     * its own keys ("camera", "maxDuration", "count"), and a missing key throws JSONException back
     * to cusChooseMedia.
     */
    private void openPhotoSelect(PictureSelector pictureSelector, OnResultCallbackListener onResultCallbackListener, JSONObject params, int type) throws JSONException {
        if (params.getString("sourceType").equals("camera")) {
            // A camera cannot capture the combined type directly, so for "mix" the user first
            // chooses photo (index 0) or video (index 1) from a two-item sheet.
            if (type == PictureMimeType.ofAll()) {
                ArrayList<String> alertItems = new ArrayList<>();
                alertItems.add("拍照");
                alertItems.add("录像");
                // The sheet is only posted here, and the listener is assigned on the current
                // thread right after, so it is already in place by the time the posted dialog can
                // be tapped.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        SelectJSDialog.getInstance(mContext, "选择打开", null, alertItems);
                    }
                });
                DialogResultConfig.actionSheetResultListener = new ActionSheetResultListener() {
                    @Override
                    public void onResult(boolean isSuccess, int which) {
                        // A dismissed sheet returns without opening the camera and without
                        // answering the caller.
                        if (!isSuccess) {
                            return;
                        }
                        try {
                            // Index 0 opens the camera for photos; any other index opens it for
                            // video.
                            if (which == 0) {
                                pictureSelector
                                        .openCamera(PictureMimeType.ofImage())
                                        .imageEngine(GlideEngineJS.createGlideEngine())
                                        .isCameraAroundState(params.getString("camera").equals("front"))
                                        .forResult(onResultCallbackListener);
                            } else {
                                pictureSelector
                                        .openCamera(PictureMimeType.ofVideo())
                                        .imageEngine(GlideEngineJS.createGlideEngine())
                                        .isCameraAroundState(params.getString("camera").equals("front"))
                                        .forResult(onResultCallbackListener);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
            } else {
                pictureSelector
                        .openCamera(type)
                        .imageEngine(GlideEngineJS.createGlideEngine())
                        .isCameraAroundState(params.getString("camera").equals("front"))
                        .forResult(onResultCallbackListener);
            }

        } else if (params.getString("sourceType").equals("all")) {
            // The "all" branch sets videoMaxSecond from maxDuration but no maxSelectNum, so
            // "count" is not read here.
            pictureSelector
                    .openGallery(type)
                    .isCamera(true)
                    .imageEngine(GlideEngineJS.createGlideEngine())
                    .isCameraAroundState(params.getString("camera").equals("front"))
                    .videoMaxSecond(params.getInt("maxDuration")).forResult(onResultCallbackListener);
        } else {
            // The gallery-only branch limits the selection to params.count and hides the camera
            // entry.
            pictureSelector
                    .openGallery(type)
                    .maxSelectNum(params.getInt("count"))
                    .isCamera(false)
                    .imageEngine(GlideEngineJS.createGlideEngine())
                    .forResult(onResultCallbackListener);
        }
    }

    /**
     * Reads the device location only when both fine and coarse location are already granted;
     * otherwise it asks for them and fails the current request at once.
     */
    @Override
    protected JSONObject cusGetLocation(final JSONObject jsonObject, final JSONObject jsTemp) {
        if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // The helper receives jsTemp, and the listener below reports that same object, so the
            // location data must reach the caller through jsTemp.
            JsLoactionUtils jsLoactionUtils = new JsLoactionUtils(mContext, jsTemp);
            jsLoactionUtils.setOnLocationMsgListener(new JsLoactionUtils.OnLocationMsgListener() {
                @Override
                public JSONObject onLocationMsgListener(boolean success) {
                    if (success) {
                        sendToHandler(jsonObject,jsTemp,SUCCESS_CODE);
                    } else {
                        sendToHandler(jsonObject,jsTemp,FAIL_CODE);
                    }
                    return null;
                }
            });
            // The result arrives through the listener, so the jsTemp returned right after may not
            // hold location data yet.
            jsLoactionUtils.getLocation();
            return jsTemp;
        }
        // The permission request does not block and the request is not retried after a grant; page
        // code has to call again once the user agrees.
        ActivityCompat.requestPermissions((Activity) mContext, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
        try {
            // The denial is reported with code 9004 and a message in jsTemp, alongside FAIL_CODE.
            jsTemp.put("code", 9004);
            jsTemp.put("msg", "无权限");
            sendToHandler(jsonObject,jsTemp,FAIL_CODE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsTemp;
    }


    @Override
    protected void cusPreviewImage(final JSONObject jsonObject) {
        Intent intent = new Intent(mContext, GalleryJSActivity.class);
        // The whole request, not only its params, is handed to GalleryJSActivity as the "params"
        // extra.
        intent.putExtra("params", jsonObject.toString());
        mContext.startActivity(intent);
    }


    @Override
    protected void cusVibrateShort(final JSONObject jsonObject) {
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrator.vibrate takes milliseconds: 500 here for a short buzz, and 2000 in
        // cusVibrateLong; the request argument is not read.
        vibrator.vibrate(500);
    }

    @Override
    protected void cusVibrateLong() {
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(2000);
    }

    @Override
    protected JSONObject cusScanCode(final JSONObject jsonObject, final JSONObject jsTemp) {
        try {
            // Opens the scanner only when the camera permission is already granted; otherwise it
            // requests the permission and fails this request at once with code 9004.
            if (ContextCompat.checkSelfPermission(mContext, android.Manifest
                    .permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(mContext, ScanCodeAty.class);
                // Unlike cusPreviewImage, only the params sub-object is passed to ScanCodeAty.
                intent.putExtra("params", jsonObject.getJSONObject("params").toString());
                // Set before startActivity, so the static listener is ready when ScanCodeAty
                // reports; a second scan started meanwhile replaces it.
                ScanResultConfig.scanResultListener = new ScanResultListener() {
                    @Override
                    public void onResult(String text, String url, boolean isSuccess, boolean isHttpRequest) {
                        try {
                            if (isSuccess) {
                                // On success the scanned text goes under "result" and the value
                                // passed as url under "path".
                                jsTemp.put("result", text);
                                jsTemp.put("path", url);
                                sendToHandler(jsonObject,jsTemp,SUCCESS_CODE);
                            } else {
                                // Code 9004 and its message are added only when the failure is
                                // flagged as an HTTP request; other failures send jsTemp with
                                // FAIL_CODE and nothing added.
                                if (isHttpRequest) {
                                    jsTemp.put("code", 9004);
                                    jsTemp.put("msg", "非白名单地址");
                                }
                                sendToHandler(jsonObject,jsTemp,FAIL_CODE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                };
                mContext.startActivity(intent);
            } else {
                ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.CAMERA}, 101);
                jsTemp.put("code", 9004);
                jsTemp.put("msg", "无权限");
                sendToHandler(jsonObject,jsTemp,FAIL_CODE);
            }
        } catch (Exception e) {
            // Any exception, including a missing params object or a non-Activity context in
            // requestPermissions, ends in a FAIL_CODE result.
            e.getLocalizedMessage();
            sendToHandler(jsonObject,jsTemp,FAIL_CODE);
        }
        return jsTemp;
    }

    @Override
    protected void cusOpenLink(final JSONObject jsonObject) {
        try {
            // Reads "url" from the top level of the request, not from a params object; a missing
            // key is only printed.
            String url = jsonObject.getString("url");
            JsJumpUtils.openBrowser(mContext, url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void cusNavigateToMiniProgram(final JSONObject jsonObject) {
        try {
            // "userName" and "path" are required; "extraData" is optional and is passed on as JSON
            // text or null.
            String miniAppId = jsonObject.getString("userName");
            String path = jsonObject.getString("path");
            String data = jsonObject.has("extraData") ? jsonObject.getJSONObject("extraData").toString() : null;
            JsJumpUtils.JumpToWX(mContext, miniAppId, path, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void cusClearCache() {
        // Posted through handler so that clearCache runs on that handler's thread rather than the
        // calling one; the two debug toggles below do the same.
        handler.post(new Runnable() {
            @Override
            public void run() {
                clearCache(true);
            }
        });
    }

    @Override
    protected void cusOpenDebugMode() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                setWebContentsDebuggingEnabled(true);
            }
        });
    }

    @Override
    protected void cusCloseDebugMode() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                setWebContentsDebuggingEnabled(false);
            }
        });
    }

    @Override
    protected JSONObject cusGetWindowInfo(final JSONObject jsonObject, final JSONObject jsTemp) {
        // These getters delegate to utility classes that fill jsTemp and return it, so the caller
        // gets the reply synchronously.
        return JsDisplayUtils.getWindowsInfo(mContext, jsTemp);
    }

    @Override
    protected JSONObject cusGetAppBaseInfo(final JSONObject jsonObject, final JSONObject jsTemp) {
        return JsAppUtils.getAppBaseInfo(mContext, jsTemp);
    }

    @Override
    protected JSONObject cusGetDeviceInfo(final JSONObject jsonObject, final JSONObject jsTemp) {
        return JsAppUtils.getDeviceInfo(mContext, jsTemp);
    }

    @Override
    protected JSONObject cusGetNetworkType(final JSONObject jsonObject, final JSONObject jsTemp) {
        return JsNetWorkUtils.getNetworkType(mContext, jsTemp);
    }

    @Override
    protected void cusSetStorage(final JSONObject jsonObject) {
        try {
            // All three keys are required; getBoolean throws if "encrypt" is missing or not a
            // boolean, and then nothing is stored.
            String key = jsonObject.getString("key");
            String data = jsonObject.getString("data");
            Boolean encrypt = jsonObject.getBoolean("encrypt");
            JsStorageUtils.setStorage(mContext, key, data, encrypt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void cusRemoveStorage(final JSONObject jsonObject) {
        try {
            String key = jsonObject.getString("key");
            JsStorageUtils.removeStorage(mContext, key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected JSONObject cusGetStorage(final JSONObject jsonObject, final JSONObject jsTemp) {
        try {
            String key = jsonObject.getString("key");
            // JsStorageUtils writes the stored value into jsTemp, which is returned even when the
            // key lookup throws.
            JsStorageUtils.getStorage(mContext, key, jsTemp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsTemp;
    }

    @Override
    protected void cusClearStorage() {
        JsStorageUtils.clearStorage(mContext);
    }

    @Override
    protected void cusRedirectTo(String data) {
        String url;
        try {
            // The target comes from params.url; loadUrl runs later on the handler thread, so this
            // method returns before the page changes.
            url = new JSONObject(data).getJSONObject("params").getString("url");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loadUrl(url);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void cusEventOn(final String call) {
        // The callback string is saved unencrypted under "eventOn" and read back on each event, so
        // the latest registration decides where events go.
        JsStorageUtils.setStorage(mContext, "eventOn", call, false);
        // A single static slot: a new registration replaces the previous listener.
        EventResultConfig.eventResultListener = new EventResultListener() {
            @Override
            public void onResult(JSONObject jsonObject) {
                String eventOnCall = JsStorageUtils.getStorage(mContext, "eventOn");
                // Uses the stored callback string with the emitted payload, not a value captured
                // at registration.
                sendToHandler(eventOnCall, jsonObject);
            }
        };
    }

    @Override
    protected void cusEventEmit(final JSONObject jsonObject) {
        // Delivers the payload to both the persistent and the one-shot listener, whichever are
        // set; with neither set the emit is dropped.
        if (EventResultConfig.eventResultListener != null) {
            EventResultConfig.eventResultListener.onResult(jsonObject);
        }
        if (EventResultConfig.eventOnceResultListener != null) {
            EventResultConfig.eventOnceResultListener.onResult(jsonObject);
        }
    }

    @Override
    protected void cusEventOnce(final String call) {
        // Works like cusEventOn but stores its callback under "eventOnce".
        JsStorageUtils.setStorage(mContext, "eventOnce", call, false);
        EventResultConfig.eventOnceResultListener = new EventOnceResultListener() {
            @Override
            public void onResult(JSONObject jsonObject) {
                String eventOnceCall = JsStorageUtils.getStorage(mContext, "eventOnce");
                sendToHandler(eventOnceCall, jsonObject);
                // Clearing the field after the first delivery is what makes this listener fire
                // once; a later cusEventEmit reaches only the persistent one.
                EventResultConfig.eventOnceResultListener = null;
            }
        };
    }

    @Override
    protected void cusEventOff(final JSONObject jsonObject) {
        // Clears both the persistent and the one-shot listener regardless of the request, so there
        // is no way to remove only one; the callback strings stay in storage.
        if (EventResultConfig.eventResultListener != null) {
            EventResultConfig.eventResultListener = null;
        }
        if (EventResultConfig.eventOnceResultListener != null) {
            EventResultConfig.eventOnceResultListener = null;
        }
    }

    @Override
    protected JSONObject cusEncryptSm(final JSONObject jsonObject, final JSONObject jsTemp) {
        // The cipher and hash methods below delegate to JsDecryptUtils with the request and jsTemp
        // and return its result synchronously.
        return JsDecryptUtils.encryptSm(jsonObject, jsTemp);
    }

    @Override
    protected JSONObject cusDecryptSm(final JSONObject jsonObject, final JSONObject jsTemp) {
        return JsDecryptUtils.decryptSm(jsonObject, jsTemp);
    }

    @Override
    protected JSONObject cusEncryptSm3(final JSONObject jsonObject, final JSONObject jsTemp) {
        return JsDecryptUtils.encryptSm3(jsonObject, jsTemp);
    }

    @Override
    protected JSONObject cusEncryptSm4(final JSONObject jsonObject, final JSONObject jsTemp) {
        return JsDecryptUtils.encryptSm4(jsonObject, jsTemp);
    }

    @Override
    protected JSONObject cusDecryptSm4(final JSONObject jsonObject, final JSONObject jsTemp) {
        return JsDecryptUtils.decryptSm4(jsonObject, jsTemp);
    }

    @Override
    protected JSONObject cusEncryptAes(final JSONObject jsonObject, final JSONObject jsTemp) {
        return JsDecryptUtils.encryptAes(jsonObject, jsTemp);
    }

    @Override
    protected JSONObject cusDecryptAes(final JSONObject jsonObject, final JSONObject jsTemp) {
        return JsDecryptUtils.decryptAes(jsonObject, jsTemp);
    }

    @Override
    protected JSONObject cusMd5(final JSONObject jsonObject, final JSONObject jsTemp) {
        return JsDecryptUtils.encryptMd5(jsonObject, jsTemp);
    }

    @Override
    protected void cusShowToast(final JSONObject params) {
        // The toast is shown and hidden through handler posts; show and hide calls run in the
        // order they were posted.
        handler.post(new Runnable() {
            @Override
            public void run() {
                JsDialogUtils.showToastDialog(mContext, params);
            }
        });
    }


    /**
     * 隐藏toast
     */
    @Override
    protected void cusHideToast(final JSONObject jsonObject) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                JsDialogUtils.hideToastDialog();
            }
        });
    }

    @Override
    protected void cusShowModal(final String data) {
        // The modal is shown first and its static listener set right after; a second modal
        // replaces the listener of the first.
        JsDialogUtils.showModal(mContext, data);
        DialogResultConfig.modleResultListener = new ModleResultListener() {
            @Override
            public void onResult(boolean isConfire, String content) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    // Confirm and cancel both report SUCCESS_CODE; the caller tells them apart by
                    // the key, for example {"confirm": content} against {"cancel": …}.
                    if (isConfire) {
                        jsonObject.put("confirm", content);
                        sendToHandler(new JSONObject(data), jsonObject, SUCCESS_CODE);
                    } else {
                        jsonObject.put("cancel", "取消");
                        sendToHandler(new JSONObject(data), jsonObject, SUCCESS_CODE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    protected void cusShowLoading(final JSONObject jsonObject) {
        try {
            // "title" is read from the top level of the request; without it no loading dialog is
            // shown.
            String title = jsonObject.getString("title");
            JsDialogUtils.showProgressDialog(mContext,title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void cusHideLoading(final JSONObject jsonObject) {
        JsDialogUtils.hideProgressDialog();
    }

    @Override
    protected void cusShowActionSheet(final String data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                JsDialogUtils.showListDialog(mContext, data);
            }
        });
        // Set on the current thread while the sheet is still only posted, so it is in place before
        // the list can be tapped. The same static field is used by openPhotoSelect, so the most
        // recent sheet wins.
        DialogResultConfig.actionSheetResultListener = new ActionSheetResultListener() {
            @Override
            public void onResult(boolean isSuccess, int selectIndex) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    if (isSuccess) {
                        // A tap returns its zero-based index under "tapIndex"; a dismissal sends
                        // an empty object with FAIL_CODE.
                        jsonObject.put("tapIndex", selectIndex);
                        sendToHandler(new JSONObject(data), jsonObject, SUCCESS_CODE);
                    } else {
                        sendToHandler(new JSONObject(data), jsonObject, FAIL_CODE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }


    /**
     * Copies the file at params.savedFilePath into the public Downloads folder under a new name,
     * registers the copy with the gallery and returns its path under "savedFilePath".
     */
    @Override
    protected void cusSaveFile(final String data) {
        try {
            JSONObject ret = new JSONObject();
            JSONObject jsonObject = new JSONObject(data);
            JSONObject params = jsonObject.getJSONObject("params");
            String path = params.getString("savedFilePath");
            // Downloads is created if missing; the result of mkdirs is not checked, so a failure
            // shows up later when the file is created.
            File downloadDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "");
            if (!downloadDir.exists()) {
                downloadDir.mkdirs();
            }
            File file;
            // An extension exists only when the last dot comes after the last slash: "/a/b.jpg"
            // yields "jpg" and a name such as copy<millis>.jpg, "/a.b/c" has no extension, and
            // "/a/b." gives an empty type and falls back to copy<millis>.
            if (path.lastIndexOf(".") > path.lastIndexOf("/")) {
                // extension after the last dot of the file name
                String type = path.substring(path.lastIndexOf(".") + 1, path.length());
                if (!type.isEmpty() && type.length() >= 0) {
                    file = new File(downloadDir + "/", "copy" + System.currentTimeMillis() + "." + type);
                } else {
                    file = new File(downloadDir + "/", "copy" + System.currentTimeMillis());
                }
            } else {
                file = new File(downloadDir + "/", "copy" + System.currentTimeMillis());
            }

            // Creates the empty target first; an IOException here goes to the catch and is
            // reported as FAIL_CODE.
            if (!file.exists()) {
                file.createNewFile();
            }

            // The copy goes to file.getPath() while the gallery is given the absolute path of the
            // same file.
            if (JsFileUtils.copyFile(path, file.getPath())) {
                JsZipUtils.galleryAddPic(mContext, file.getAbsolutePath());
                ret.put("savedFilePath", file.getPath());
                sendToHandler(new JSONObject(data), ret, SUCCESS_CODE);
            } else {
                sendToHandler(new JSONObject(data), ret, FAIL_CODE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            try {
                // Any failure, including a malformed data string, is reported with an empty result
                // object and FAIL_CODE.
                sendToHandler(new JSONObject(data), new JSONObject(), FAIL_CODE);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }


    @Override
    protected void cusRemoveSavedFile(final String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject params = jsonObject.getJSONObject("params");
            String path = params.getString("filePath");
            // Deletes params.filePath; on success the now-deleted path is still passed to
            // galleryAddPic before the empty success reply.
            if (JsFileUtils.deleteFile(path)) {
                JsZipUtils.galleryAddPic(mContext, path);
                sendToHandler(new JSONObject(data), new JSONObject(), SUCCESS_CODE);
            } else {
                sendToHandler(new JSONObject(data), new JSONObject(), FAIL_CODE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            try {
                sendToHandler(new JSONObject(data), new JSONObject(), FAIL_CODE);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected void cusZipFiles(final String data) {
        // The permission request does not wait for an answer, so the zip runs at once whether or
        // not read access is granted.
        if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject ret = new JSONObject();
            JSONObject filesJson = jsonObject.getJSONObject("params");
            JSONArray files = filesJson.getJSONArray("files");
            ArrayList<String> filesPath = new ArrayList<>();

            // "files" must be an array of path strings, collected in order.
            for (int i = 0; i < files.length(); i++) {
                filesPath.add(files.getString(i));
            }

            File downloadDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "");
            if (!downloadDir.exists()) {
                downloadDir.mkdirs();
            }
            // The archive is named "zip" followed by the current milliseconds, with no extension,
            // and lives in the public Downloads folder.
            File mfile = new File(downloadDir + "/", "zip" + System.currentTimeMillis());
            // A file that already exists counts as success; otherwise creation must succeed before
            // zipping starts.
            boolean success = mfile.exists() ? true : mfile.createNewFile();
            if (success) {
                if (JsZipUtils.zipFiles(filesPath, mfile.getPath())) {
                    JsZipUtils.galleryAddPic(mContext, mfile.getAbsolutePath());
                    // The absolute archive path goes back under "filePath"; if zipFiles returns
                    // false the empty ret is sent with FAIL_CODE.
                    ret.put("filePath", mfile.getAbsolutePath());
                    sendToHandler(new JSONObject(data), ret, SUCCESS_CODE);
                } else {
                    sendToHandler(new JSONObject(data), ret, FAIL_CODE);
                }
            } else {
                sendToHandler(new JSONObject(data), ret, FAIL_CODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                sendToHandler(new JSONObject(data), new JSONObject(), FAIL_CODE);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected void cusUnzipFile(final String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject params = jsonObject.getJSONObject("params");
            JSONObject ret = new JSONObject();
            String path = params.getString("filePath");
            // Every unzip extracts into the same "unzip" folder under Downloads, so files from
            // earlier calls stay there alongside new ones.
            File mfile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + "unzip");
            Boolean success = !mfile.exists() ? mfile.mkdirs() : true;
            if (success) {
                List<File> files = JsZipUtils.unzipFile(path, mfile.getAbsolutePath());
                // A null list from unzipFile means failure; an empty list still reports success
                // with no entries.
                if (files != null) {
                    for (int i = 0; i < files.size(); i++) {
                        // Each extracted file is keyed by position, files0, files1 and so on, and
                        // is also registered with the gallery.
                        ret.put("files" + i, files.get(i));
                        JsZipUtils.galleryAddPic(mContext, files.get(i).getPath());
                    }
                    sendToHandler(new JSONObject(data), ret, SUCCESS_CODE);
                } else {
                    sendToHandler(new JSONObject(data), ret, FAIL_CODE);
                }
            } else {
                sendToHandler(new JSONObject(data), ret, FAIL_CODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                sendToHandler(new JSONObject(data), new JSONObject(), FAIL_CODE);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected void cusPlayVoice(final String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject params = jsonObject.getJSONObject("params");
            String url = params.getString("url");
            String key = params.getString("key");
            // Starts RadioServiceJS with the url and state "play"; the service call and the
            // listener below are the only link between page and player.
            Intent intent = new Intent(mContext, RadioServiceJS.class);
            intent.putExtra("url", url);
            intent.putExtra("state", "play");
            mContext.startService(intent);
            // The key is kept in RadioManagerJS so that cusWatchVoice can report which track is
            // current.
            RadioManagerJS.getInstance().setRadioKey(key);
            // This listener answers only play(), replying with {"key": key} and SUCCESS_CODE; the
            // other callbacks do nothing. Each voice method installs its own listener that answers
            // one event.
            RadioManagerJS.getInstance().setWatchRadioListener(new WatchRadioListenerJS() {
                @Override
                public void play() {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("key", key);
                        sendToHandler(new JSONObject(data), jsonObject, SUCCESS_CODE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void watch(String data) {

                }

                @Override
                public void pause() {

                }

                @Override
                public void stop() {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void cusPauseVoice(final String data) {
        Log.i("TAG", "pauseVoice: " + data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject params = jsonObject.getJSONObject("params");
            String key = params.getString("key");
            Intent intent = new Intent(mContext, RadioServiceJS.class);
            // Sends state "pause" with no url; the reply comes only when the service reports
            // pause() through this listener.
            intent.putExtra("state", "pause");
            mContext.startService(intent);
            RadioManagerJS.getInstance().setWatchRadioListener(new WatchRadioListenerJS() {
                @Override
                public void pause() {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("key", key);
                        sendToHandler(new JSONObject(data), jsonObject, SUCCESS_CODE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void play() {

                }

                @Override
                public void watch(String data) {

                }

                @Override
                public void stop() {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void cusStopVoice(final String data) {
        Log.i("TAG", "playVoice: " + data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject params = jsonObject.getJSONObject("params");
            String key = params.getString("key");
            Intent intent = new Intent(mContext, RadioServiceJS.class);
            // Sends state "stop"; the reply, carrying the key from this request, comes only when
            // stop() is reported.
            intent.putExtra("state", "stop");
            mContext.startService(intent);
            RadioManagerJS.getInstance().setWatchRadioListener(new WatchRadioListenerJS() {
                @Override
                public void stop() {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("key", key);
                        sendToHandler(new JSONObject(data), jsonObject, SUCCESS_CODE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void play() {

                }

                @Override
                public void watch(String data) {

                }

                @Override
                public void pause() {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void cusSeekVoice(final String data) {
        Log.i("TAG", "seekVoice: " + data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject params = jsonObject.getJSONObject("params");
            String key = params.getString("key");
            Intent intent = new Intent(mContext, RadioServiceJS.class);
            // The seek is sent as state "progress" with params.position as a double; the reply is
            // sent at once, without waiting for the service.
            intent.putExtra("state", "progress");
            intent.putExtra("position", params.getDouble("position"));
            mContext.startService(intent);
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("key", key);
            sendToHandler(new JSONObject(data), jsonObject1, SUCCESS_CODE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void cusWatchVoice(final String data) {
        Log.i("TAG", "watchVoice: " + data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject params = jsonObject.getJSONObject("params");
            // "success" and "complete" are read from the top level of the request and "change"
            // from params.handles; a missing key throws before the service starts.
            String success = jsonObject.getString("success");
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("key", RadioManagerJS.getInstance().getRadioKey());
            // "@var" in the success template becomes the key stored by cusPlayVoice, for example
            // {"key":"k1"} when play was last called with key "k1".
            String successS = success.replace("@var", jsonObject1.toString());
            String complete = jsonObject.getString("complete");
            String completeS = complete.replace("@var", "{}");
            String change = params.getJSONObject("handles").getString("change");
            Intent intent = new Intent(mContext, RadioServiceJS.class);
            intent.putExtra("state", "watch");
            mContext.startService(intent);
            RadioManagerJS.getInstance().setWatchRadioListener(new WatchRadioListenerJS() {
                @Override
                public void watch(String data) {
                    // Each watch update replaces "@var" in the change template with the data
                    // string and is posted to handler, so sendMsg runs on that handler's thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            sendMsg(change.replace("@var",data));
                        }
                    });
                }

                @Override
                public void play() {

                }

                @Override
                public void pause() {

                }

                @Override
                public void stop() {

                }
            });
            // The success string is posted right after the watch starts, not when the first update
            // arrives.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    sendMsg(successS);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing with the request, and no result is sent; the same holds for the other empty
     * overrides below.
     */
    @Override
    protected void cusAuthorize(final String data) {

    }

    @Override
    protected void cusNavigateBack(final String data) {

    }

    @Override
    protected void cusNavigateTo(final String data) {

    }

    @Override
    protected void cusLogin(final String data) {

    }

    /**
     * Returns jsTemp exactly as received; the share, font and session overrides below do the same.
     */
    @Override
    protected JSONObject cusUpdateTimelineShareData(final JSONObject jsonObject, final JSONObject jsTemp) {
        return jsTemp;
    }

    @Override
    protected JSONObject cusUpdateAppMessageShareData(final JSONObject jsonObject, final JSONObject jsTemp) {
        return jsTemp;
    }

    @Override
    protected void cusGetUserInfo(final String data) {

    }

    @Override
    protected void cusSetBackgroundColor(final String data) {

    }

    @Override
    protected void cusCheckVersion(final String data) {

    }

    @Override
    protected JSONObject cusToShare(final JSONObject jsonObject, final JSONObject jsTemp) {
        return jsTemp;
    }


    @Override
    protected JSONObject cusOnMenuShareAppMessage(final JSONObject jsonObject, final JSONObject jsTemp) {
        return jsTemp;
    }

    @Override
    protected JSONObject cusOnMenuShareTimeline(final JSONObject jsonObject, final JSONObject jsTemp) {
        return jsTemp;
    }

    @Override
    protected JSONObject cusOnMenuShareQQ(final JSONObject jsonObject, final JSONObject jsTemp) {
        return jsTemp;
    }

    @Override
    protected JSONObject cusOnMenuShareWeibo(final JSONObject jsonObject, final JSONObject jsTemp) {
        return jsTemp;
    }

    @Override
    protected JSONObject cusOnMenuShareQZone(final JSONObject jsonObject, final JSONObject jsTemp) {
        return jsTemp;
    }

    @Override
    protected void cusSetNavigationBarTitle(final String data) {

    }

    @Override
    protected void cusSetNavigationBarColor(final String data) {

    }

    @Override
    protected JSONObject cusLoadFontFace(final JSONObject jsonObject, final JSONObject jsTemp) {
        return jsTemp;
    }

    @Override
    protected JSONObject cusCheckSession(final JSONObject jsonObject, final JSONObject jsTemp) {
        return jsTemp;
    }
}
