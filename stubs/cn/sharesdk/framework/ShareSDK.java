package cn.sharesdk.framework;

/**
 * Stand-in for MobTech ShareSDK (sign-in/share service, not served, not rebuilt): hands out
 * platforms whose authorization answers "not available" and whose installed app takes a share.
 */
public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
