package com.belbevik.core.util;

import android.content.Context;

import com.belbevik.core.common.MetaDataKey;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** Opens other apps. */
public class AppCallUtil {

    /** Opens a WeChat mini program (the app's WeChat id is the manifest meta-data "wechat"). */
    public static void JumpToWX(Context context, String userName, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppUtils.getAppInfo().getString(MetaDataKey.WX));
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }
}
