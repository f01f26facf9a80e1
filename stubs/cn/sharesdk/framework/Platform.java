package cn.sharesdk.framework;

import android.content.pm.PackageManager;

import com.blankj.utilcode.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ShareSDK's Platform (see ShareSDK): authorize() fails with "not available"; share() hands
 * the share to the platform's app (a host, not rebuilt here), which takes it when installed.
 */
public class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_WXMINIPROGRAM = 11;
    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        if (listener != null) {
            listener.onError(this, ACTION_AUTHORIZING, new UnsupportedOperationException(name + " not available"));
        }
    }

    /** The platform's app takes the share when installed: completion with what it took, else the SDK's "client not installed" error. */
    public void share(ShareParams params) {
        if (listener == null) {
            return;
        }
        try {
            Utils.getApp().getPackageManager().getPackageInfo(String.valueOf(APPS.get(name)), 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(this, ACTION_SHARE, new IllegalStateException(name + " client not installed"));
            return;
        }
        listener.onComplete(this, ACTION_SHARE, new HashMap<>(params.values));
    }

    /** The platforms' apps, by platform name. */
    private static final Map<String, String> APPS = new HashMap<>();
    static {
        APPS.put("Wechat", "com.tencent.mm");
        APPS.put("WechatMoments", "com.tencent.mm");
        APPS.put("QQ", "com.tencent.mobileqq");
        APPS.put("SinaWeibo", "com.sina.weibo");
        APPS.put("Douyin", "com.ss.android.ugc.aweme");
    }

    /** What to share. */
    public static class ShareParams {
        private final Map<String, Object> values = new HashMap<>();

        public void setTitle(String v) { values.put("title", v); }
        public void setTitleUrl(String v) { values.put("titleUrl", v); }
        public void setText(String v) { values.put("text", v); }
        public void setImageUrl(String v) { values.put("imageUrl", v); }
        public void setUrl(String v) { values.put("url", v); }
        public void setWxPath(String v) { values.put("wxPath", v); }
        public void setShareType(int v) { values.put("shareType", v); }
        public void setWxUserName(String v) { values.put("wxUserName", v); }
        public void setWxMiniProgramType(int v) { values.put("wxMiniProgramType", v); }
    }
}
