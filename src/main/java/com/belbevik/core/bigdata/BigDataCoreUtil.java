package com.belbevik.core.bigdata;

import com.tencent.mmkv.MMKV;

/** The provincial big-data platform: the user identity that its reports are bound to. */
public class BigDataCoreUtil {

    public static void bindUserMessage(String message) {
        MMKV.defaultMMKV().encode("bigdata_user_message", message);
    }
}
