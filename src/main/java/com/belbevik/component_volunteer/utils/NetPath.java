/*
 * Holds the app's image links and the page addresses of the volunteer web pages. Most page
 * addresses are built by appending a fixed path to the base address that BaseApp returns. The
 * static initializers compute them once, when the class is first loaded. refreshUrl recomputes
 * them, so callers must call it after the base address changes and must read the fields again
 * afterwards rather than keep copies. The final image links are constants and never change.
 */
package com.belbevik.component_volunteer.utils;

import com.belbevik.core.base.BaseApp;

/**
 * The static initializers call BaseApp.getInstance() when this class is first loaded, so the first
 * access to any field must come after BaseApp can return an instance.
 */
public class NetPath {

    // 首页banner
    public final static String BANNER_URL = "https://img.news-cdn.example/29/2022/06/19/0a168d7d277fe66b780b94a40d238d1e.png";

    // 班级banner图
    public final static String BANNER_CLASS_URL = "https://img.news-cdn.example/29/2022/12/28/27bec5a9f70fe9275f91e718ff6e68b9.jpg";

    // 动态域名配置
    public static String HOME_URL = BaseApp.getInstance().getHomeUrl();

    // 动态域名配置-定位
    public static String LOCATION_URL = HOME_URL + "/pages/city-pages/choose-city";

    // 动态域名配置-搜索
    public static String SEARCH_URL = HOME_URL + "/pages/search-pages/search-index";

    // 动态域名配置-志愿者数据
    public static String VOLUNTEER_NUMBER_URL = HOME_URL + "/pages/map-pages/map-province";

    // 动态域名配置-参加活动
    public static String JOIN_ACT_URL = HOME_URL + "/pages/tabbar/activity";

    // 动态域名配置-活动签到
    public static String ACT_SIGN_URL = HOME_URL + "/pages/sign-pages/sign-list";

    // 动态域名配置-参加组织
    public static String JOIN_ORG_URL = HOME_URL + "/pages/tabbar/organize";

    // 动态域名配置-志愿文化班级
    public static String VOLUNTER_CLASS_URL = HOME_URL + "/pages/news-list/virtue-topics";

    // 动态域名配置-志愿活动详情
    public static String ACT_DETAIL_URL = HOME_URL + "/pages/act-pages/activity-detail/group-detail?id=";

    // 动态域名配置-服务组织
    public static String ORG_URL = HOME_URL + "/pages/tabbar/organize";

    // 动态域名配置-志愿服务
    public static String SERVER_URL = HOME_URL + "/pages/tabbar/activity";

    // 动态域名配置-志愿者地图
    public static String MAP_URL = HOME_URL + "/pages/tabbar/position";

    // 动态域名配置-我的
    public static String MY_URL = HOME_URL + "/pages/tabbar/mine";

    // 动态域名配置-登录
    public static String LOGIN_URL = HOME_URL + "/pages/login/login";

    // 动态域名配置-志愿者注册
    public static String VOLUNTER_SUB_URL = HOME_URL + "/pages/vol-apply/vol-apply";

    // 动态域名配置-组织注册
    public static String ORG_SUB_URL = HOME_URL + "/pages/team-pages/team-apply/team-apply";

    // 动态域名配置-活动发布
    public static String ACT_RELEASE_URL = HOME_URL + "/pages/act-pages/activity-apply/activity-apply";

    // 动态域名配置-我要点单
    public static String IWILL_TABS_URL = HOME_URL + "/pages/order-pages/order-list/order-list";

    // 动态域名配置-5大板块
    public static String FOR_OLD_URL = HOME_URL + "/pages/five-topics/five-topics?type=1";
    /**
     * The five topic pages share one path and differ only in the type query value, 1 to 5. For
     * example, FOR_CHILD_URL ends in type=2.
     */
    public static String FOR_CHILD_URL = HOME_URL + "/pages/five-topics/five-topics?type=2";
    public static String FOR_CLASS_URL = HOME_URL + "/pages/five-topics/five-topics?type=3";
    public static String FOR_HEART_URL = HOME_URL + "/pages/five-topics/five-topics?type=4";
    public static String FOR_PUBLIC_URL = HOME_URL + "/pages/five-topics/five-topics?type=5";

    // 动态域名配置-志愿服务项目
    public static String VOLUNTER_PROJECT_URL = HOME_URL + "/pages/service-pages/service-list";

    // 动态域名配置-城市空间
    public static String CITY_URL = HOME_URL + "/pages/city-pages/city-index?item=";

    // 动态域名配置-服务协议
    public static String USER_AGREEMENT_URL = HOME_URL + "/pages/agreement/user-agreement";

    // 动态域名配置-隐私政策
    public static String SECRET_AGREEMENT_URL = HOME_URL + "/pages/agreement/secret-agreement";

    /**
     * Rebuilds every page address from the current BaseApp base address. Strings copied from these
     * fields before the call keep the old host. Two pairs share a path: ORG_URL and JOIN_ORG_URL,
     * and SERVER_URL and JOIN_ACT_URL.
     */
    public static void refreshUrl() {

        // Read first because every assignment below concatenates onto it. If it were updated last,
        // the other fields would still be built from the old base.
        HOME_URL = BaseApp.getInstance().getHomeUrl();

        LOCATION_URL = HOME_URL + "/pages/city-pages/choose-city";

        SEARCH_URL = HOME_URL + "/pages/search-pages/search-index";

        VOLUNTEER_NUMBER_URL = HOME_URL + "/pages/map-pages/map-province";

        JOIN_ACT_URL = HOME_URL + "/pages/tabbar/activity";

        ACT_SIGN_URL = HOME_URL + "/pages/sign-pages/sign-list";

        JOIN_ORG_URL = HOME_URL + "/pages/tabbar/organize";

        VOLUNTER_CLASS_URL = HOME_URL + "/pages/news-list/virtue-topics";

        // Ends with an open id= query, so callers append the identifier directly, for example
        // ACT_DETAIL_URL + "42".
        ACT_DETAIL_URL = HOME_URL + "/pages/act-pages/activity-detail/group-detail?id=";

        ORG_URL = HOME_URL + "/pages/tabbar/organize";

        SERVER_URL = HOME_URL + "/pages/tabbar/activity";

        MAP_URL = HOME_URL + "/pages/tabbar/position";

        MY_URL = HOME_URL + "/pages/tabbar/mine";

        LOGIN_URL = HOME_URL + "/pages/login/login";

        VOLUNTER_SUB_URL = HOME_URL + "/pages/vol-apply/vol-apply";

        ORG_SUB_URL = HOME_URL + "/pages/team-pages/team-apply/team-apply";

        ACT_RELEASE_URL = HOME_URL + "/pages/act-pages/activity-apply/activity-apply";

        IWILL_TABS_URL = HOME_URL + "/pages/order-pages/order-list/order-list";

        FOR_OLD_URL = HOME_URL + "/pages/five-topics/five-topics?type=1";
        FOR_CHILD_URL = HOME_URL + "/pages/five-topics/five-topics?type=2";
        FOR_CLASS_URL = HOME_URL + "/pages/five-topics/five-topics?type=3";
        FOR_HEART_URL = HOME_URL + "/pages/five-topics/five-topics?type=4";
        FOR_PUBLIC_URL = HOME_URL + "/pages/five-topics/five-topics?type=5";

        VOLUNTER_SUB_URL = HOME_URL + "/pages/vol-apply/vol-apply";

        ORG_SUB_URL = HOME_URL + "/pages/team-pages/team-apply/team-apply";

        ACT_RELEASE_URL = HOME_URL + "/pages/act-pages/activity-apply/activity-apply";

        IWILL_TABS_URL = HOME_URL + "/pages/order-pages/order-list/order-list";

        FOR_OLD_URL = HOME_URL + "/pages/five-topics/five-topics?type=1";
        FOR_CHILD_URL = HOME_URL + "/pages/five-topics/five-topics?type=2";
        FOR_CLASS_URL = HOME_URL + "/pages/five-topics/five-topics?type=3";
        FOR_HEART_URL = HOME_URL + "/pages/five-topics/five-topics?type=4";
        FOR_PUBLIC_URL = HOME_URL + "/pages/five-topics/five-topics?type=5";

        VOLUNTER_PROJECT_URL = HOME_URL + "/pages/service-pages/service-list";

        // Like ACT_DETAIL_URL, this ends in an open query parameter, item=, that callers complete.
        CITY_URL = HOME_URL + "/pages/city-pages/city-index?item=";

        USER_AGREEMENT_URL = HOME_URL + "/pages/agreement/user-agreement";

        SECRET_AGREEMENT_URL = HOME_URL + "/pages/agreement/secret-agreement";
    }

    // 以下是需求定制的非数据类图片
    public final static String VOLTER_SUB_IMG = "https://img.volunteer-cdn.example/app/zhiyuanzhezhuce.png";

    /**
     * These image links are final constants, so refreshUrl leaves them unchanged whatever the base
     * address is.
     */
    public final static String ORG_SUB_IMG = "https://img.volunteer-cdn.example/app/zuzhizhuce.png";

    public final static String JOIN_ORG_IMG = "https://img.volunteer-cdn.example/app/jiaruzuzhi.png";

    public final static String ACT_SIGN_IMG = "https://img.volunteer-cdn.example/app/huodongqiandao.png";

    public final static String ACT_RELEASE_IMG = "https://img.volunteer-cdn.example/app/huodongfabu.png";

    public final static String JOIN_ACT_IMG = "https://img.volunteer-cdn.example/app/canjiahuodong.png";

    public final static String IWILL_TABS_IMG = "https://img.volunteer-cdn.example/app/woyaodiandan.png";

    public final static String VOLTER_PROJECT_IMG = "https://img.volunteer-cdn.example/app/zhiyuanxiangmu.png";

}
