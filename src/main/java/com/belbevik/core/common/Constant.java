/*
 * String keys for stored settings and passed values, plus a few fixed numbers and version strings.
 * Most fields are compile-time constants that the compiler copies to where they are used, so
 * reading them does not load this class. Reading WAV_URL does load it and runs its initializer,
 * which calls BaseApp.getAppContext().
 */
package com.belbevik.core.common;

import com.belbevik.core.base.BaseApp;

public class Constant {
    public static final String ISGRAYMODE = "isGrayMode";
    public static final String VARHEIGHT = "varHeight";
    public static final String FORCE_TO_UPDATE = "force_to_update";
    public static final String VERSION_DEF = "0.0.0";
    public static final String HOME_URL = "home_url";
    public static final String USER_INFO = "user_info";
    public static final String VOLUNTEERNUMBER_INFO = "VolunteerNumber";
    public static final String TITLE = "title";
    public static final String PARAM = "param";
    public static final String ISVOLUNTEER = "isVolunteer";
    public static final String ISTEAMCREATOR = "isTeamCreator";
    public static final String NEWSCLUB_TITLE= "newsclub_title";
    public static final String USER_AGREEMENT = "user_agreement";
    public static final String APP_VERSION = "app_version";
    public static final String CHECK_VERSION_TIME = "check_version_time";
    public static final String ZIP_VERSION = "zip_version";
    public static final String LOCATION_INFO = "location_info";
    public static final String WEB_DEBUG = "web_debug";
    public static final String BASE_CONFIG_INFO = "base_config_info";
    public static final String FLOAT_WINDOW = "float_window";
    public static final String NEWSCLUB_INTERACTION = "newsclub_interaction";
    public static final String TV_RADIO = "tv_radio";

    public static final String BOTTOM_NAV = "bottom_nav";
    public static final String MY_MENU_CONFIG = "my_menu_config";
    /**
     * The key text is "loaction", so code that reads and writes this value must use this constant
     * rather than retyping the word.
     */
    public static final String LOCATION = "loaction";
    public static final String DEFAULT_TAB_INDEX = "DefaultTabIndex";
    public static final String RADIO_AUTO_CODE = "radio_auto";
    public static final String TV_AUTO_CODE = "tv_auto";
    /**
     * This is computed when the class loads, so BaseApp's context must already be set.
     * getExternalFilesDir returns null when storage is unavailable; the app's own files folder is
     * used then.
     */
    public static final String WAV_URL = (BaseApp.getAppContext().getExternalFilesDir("msc") != null
            ? BaseApp.getAppContext().getExternalFilesDir("msc") : BaseApp.getAppContext().getFilesDir()).getAbsolutePath() + "/iat.wav";
    public static final String WHITELIST_CODE = "whiteList";

    public static final int AD_JUMP = 222;
    public static final String KSD_SCHEME = "sdxw";
    /**
     * APP_VERSION and ONLINE_APP_VERSION are key names; only VERSION_DEF and CORE_VERSION hold
     * actual dotted version strings.
     */
    public static final String ONLINE_APP_VERSION = "online_app_version";
    public static final int SCREEN_DEFAULT_HEIGHT = 360;

    /**
     * Fixed literal, independent of any version stored under the APP_VERSION or ONLINE_APP_VERSION
     * keys.
     */
    public static final String CORE_VERSION = "2.2.2";
}
