package com.belbevik.core.bigdata;

import com.tencent.mmkv.MMKV;

/** The big-data platform's user identity: signing out unbinds it. */
public class BigDataUtils {

    public static void logout() {
        MMKV.defaultMMKV().remove("bigdata_user_message");
    }
}
