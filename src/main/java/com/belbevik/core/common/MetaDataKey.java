/*
 * Source-retained annotation used only to hold metadata key names for auth and share support lists
 * and for each platform, with nothing kept in class files.
 */
package com.belbevik.core.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MetaDataKey {
    String AUTH_SUPPORTS = "AuthSupports";
    String SHARE_SUPPORTS = "ShareSupports";
    String QQ = "qq";
    String WX = "wechat";
    String WEIBO = "weibo";
    String DOU_YIN = "douyin";
    String AT = "at";
    String AT_TOKEN = "ATToken";


}
