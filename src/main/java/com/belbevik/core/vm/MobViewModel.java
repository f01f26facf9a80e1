/*
 * Checks the platform number and param, probes for the platform's app with PackageManager, then
 * fills ShareSDK's ShareParams as a webpage share and hands them to the ShareSDK platform named at
 * the same index. The three arrays are parallel, indexed by the platform number. Results come back
 * through the listener set just before share is called.
 */
package com.belbevik.core.vm;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.lifecycle.ViewModel;

import com.belbevik.core.share.ShareParam;
import com.blankj.utilcode.util.ToastUtils;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Shares to the social platforms: 1 WeChat, 2 WeChat Moments, 3 QQ, 4 Weibo, 5 Douyin.
 * shareLiveData gets the platform's name after a share went through.
 * The share goes to the platform through ShareSDK, once the platform's app is found installed.
 */
public class MobViewModel extends ViewModel {

    public final UnPeekLiveData<String> shareLiveData = new UnPeekLiveData<>();

    /**
     * NAMES, PACKAGES and PLATFORMS must keep the same length and order. Slot 0 is filler so that
     * numbers 1 to 5 index directly; for example, 3 picks "com.tencent.mobileqq" and "QQ". Numbers
     * 1 and 2 probe the same package.
     */
    private static final String[] NAMES = {"", "微信", "微信", "QQ", "微博", "抖音"};
    private static final String[] PACKAGES = {"", "com.tencent.mm", "com.tencent.mm", "com.tencent.mobileqq",
            "com.sina.weibo", "com.ss.android.ugc.aweme"};
    private static final String[] PLATFORMS = {"", "Wechat", "WechatMoments", "QQ", "SinaWeibo", "Douyin"};

    public void share(Activity activity, int platform, ShareParam param) {
        // Rejects 0, negatives and anything at or past the array length (6 here), so the array
        // reads below stay in bounds.
        if (platform < 1 || platform >= NAMES.length || param == null) {
            return;
        }
        try {
            // The returned info is ignored. Only the NameNotFoundException thrown for an absent
            // package matters.
            activity.getPackageManager().getPackageInfo(PACKAGES[platform], 0);
        } catch (PackageManager.NameNotFoundException e) {
            ToastUtils.showShort("未安装" + NAMES[platform] + "客户端");
            return;
        }
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(param.getTitle());
        sp.setTitleUrl(param.getTitleUrl());
        sp.setText(param.getContent());
        sp.setImageUrl(param.getImage());
        sp.setUrl(param.getUrl());
        // Every platform gets a webpage share. Title, text, image and URLs all come from param as
        // they are.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform target = ShareSDK.getPlatform(PLATFORMS[platform]);
        target.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform p, int action, HashMap<String, Object> result) {
                // postValue works from whatever thread the listener is called on. Observers
                // receive the ShareSDK platform name, for example "WechatMoments", not the display
                // name in NAMES.
                shareLiveData.postValue(p.getName());
            }

            @Override
            public void onError(Platform p, int action, Throwable t) {
                ToastUtils.showShort("分享失败");
            }

            // A cancelled share shows nothing and leaves shareLiveData untouched.
            @Override
            public void onCancel(Platform p, int action) {
            }
        });
        target.share(sp);
    }
}
