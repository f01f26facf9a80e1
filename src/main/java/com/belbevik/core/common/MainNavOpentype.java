/*
 * Constant opentype strings a bottom-bar tab may carry, compared by exact value. Several differ
 * only by a suffix, so each needs its own equality check.
 */
package com.belbevik.core.common;

/**
 * The bottom-bar opentypes the main screen can show a tab for; BottomView reads every field's value
 * by reflection and drops the other navs.
 */
public class MainNavOpentype {
    public static final String HOME = "home";
    public static final String MINE = "mine";
    public static final String MESSAGE = "message";
    public static final String TV = "tv";
    /**
     * Distinct from TV: a check against "tv" does not match "tv_2.0", and the reverse holds too.
     */
    public static final String TV_2 = "tv_2.0";
    public static final String RADIO = "radio";
    /**
     * Distinct from RADIO in the same way, through the "_2.0" suffix.
     */
    public static final String RADIO_2 = "radio_2.0";
    public static final String RADIOTV = "radiotv";
    public static final String LIVE = "live";
    public static final String ARTICLE_LIST = "article_list";
    public static final String ARTICLE_VIDEO = "article_video";
    public static final String ARTICLE_TABS = "article_tabs";
    public static final String ARTICLECATE = "articlecate";
    /**
     * Differs from ARTICLECATE only by the trailing "s", so the two values are never equal.
     */
    public static final String ARTICLECATES = "articlecates";
    public static final String WEBAPP = "webapp";
    public static final String URL = "url";
    public static final String OSPS = "osps";
    public static final String GA_INDEX = "ga_index";
    public static final String GA = "ga";
    public static final String WMSJ_WEB = "wmsj_web";
    public static final String WMSJ_HOME = "wmsj_home";
    public static final String SNAPSHOT = "snapshot";
    public static final String NEWSCLUE = "newsclue";
    public static final String SERVICE = "service";
    public static final String MEDIA_MATRIX = "media_matrix";
    public static final String MEDIA = "media";
}
