/*
 * Hands url opening to JsDialogUtils and launches a released mini program through the mini-program
 * SDK, registered under the app id read from the app's metadata.
 */
package com.belbevik.xtjs_android.utils;

import android.content.Context;

import com.belbevik.core.common.MetaDataKey;
import com.belbevik.core.util.AppUtils;
import com.belbevik.xtjs_android.dialog.JsDialogUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** Opens targets outside the app. */
public class JsJumpUtils {

    public static void openBrowser(Context context, String url) {
        JsDialogUtils.openBrowser(context, url);
    }

    /** Opens a WeChat mini program (the app's WeChat id is the manifest meta-data "wechat"). */
    public static void JumpToWX(Context context, String miniAppId, String path, String extraData) {
        // A new API object is made on each call; sendReq only hands the request to the other app,
        // and nothing here reports whether it opened.
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppUtils.getAppInfo().getString(MetaDataKey.WX));
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = miniAppId;
        req.path = path;
        req.extData = extraData;
        // Release type, so only the published build of the mini program is opened, not a
        // development or trial one.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }
}
