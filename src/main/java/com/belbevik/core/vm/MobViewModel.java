package com.belbevik.core.vm;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.lifecycle.ViewModel;

import com.belbevik.core.share.ShareParam;
import com.blankj.utilcode.util.ToastUtils;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/**
 * Shares to the social platforms: 1 WeChat, 2 WeChat Moments, 3 QQ, 4 Weibo, 5 Douyin.
 * shareLiveData gets the platform's name after a share went through.
 * The platforms' share SDK (ShareSDK) is not in this build: every share ends in the failure path.
 */
public class MobViewModel extends ViewModel {

    public final UnPeekLiveData<String> shareLiveData = new UnPeekLiveData<>();

    private static final String[] NAMES = {"", "微信", "微信", "QQ", "微博", "抖音"};
    private static final String[] PACKAGES = {"", "com.tencent.mm", "com.tencent.mm", "com.tencent.mobileqq",
            "com.sina.weibo", "com.ss.android.ugc.aweme"};

    public void share(Activity activity, int platform, ShareParam param) {
        if (platform < 1 || platform >= NAMES.length || param == null) {
            return;
        }
        try {
            activity.getPackageManager().getPackageInfo(PACKAGES[platform], 0);
        } catch (PackageManager.NameNotFoundException e) {
            ToastUtils.showShort("未安装" + NAMES[platform] + "客户端");
            return;
        }
        ToastUtils.showShort("分享失败");
    }
}
