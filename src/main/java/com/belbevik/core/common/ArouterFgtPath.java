/*
 * String constants that name navigation route paths for fragments and the argument keys passed
 * alongside them. Paths share a leading segment per feature area, such as "/tv_radio", "/live" or
 * "/politics". Keys for the politics and discuss fragments are built by appending a suffix to that
 * fragment's path, so each key is distinct and moves with its path. Other keys are short plain
 * words, such as "type", "id" or "live_id", which are not prefixed and so must stay distinct from
 * other keys placed in the same argument bundle.
 */
package com.belbevik.core.common;

public class ArouterFgtPath {
    /**
     * 广播详情
     */
    public static final String ATY_DESC_PATH="/tv_radio/desc";
    /**
     * Same "/tv_radio" group as ATY_DESC_PATH.
     */
    public static final String FRA_TV_AROUTER_DETAIL_PATH="/tv_radio/detailfg";
    /**
     * 广播详情type
     */
    public static final String ATY_DESC_TYPE="desc";
    /**
     * This holds a route path, not a short key like ATY_DESC_TYPE.
     */
    public static final String ATY_SHORTVIDEO_TYPE="/sd/component/main/video";




    /**
     * 部分文字等内容化可点击网页跳转Fgt
     */
    public static final String FRA_URL="/main/openurl";

    /**
     * 单文件展示， 新闻详情
     */
    public static final String CORE_SINGLE_NEWS="/core/news";
    /**
     * 顶部可左右滑动指示器view
     */
    public static final String CORE_TOP_INDICATOR="/core/indicator";
    /**
     * 公共文章列表页
     */
    public static final String FRAG_COMMON_ARTICLE ="/main/common_article";
    /**
     * 资讯分类列表页
     */
    public static final String FRAG_ARTICLE_CATES ="/main/articlecates";
    /**
     * 可点击网页跳转Fgt
     */
    public static final String FRA_URL2="/main/openurl2";
    /**
     * 客户端电视广播直播
     */
    public static final String FRA_TV_AROUTER_PATH="/tv_radio/list";
    /**
     * Another route in the "/tv_radio" group, next to the list path above and the choose path
     * below.
     */
    public static final String FRA_TV_AROUTER_NEW_PATH="/tv_radio/new";
    /**
     * Plain argument keys "type" and "id" for the tv_radio fragments; unlike the politics keys
     * they carry no path prefix, so a bundle must not also use "type" or "id" for another meaning.
     */
    public static final String FRA_TVRADIO_AROUTER_TYPE="type";
    public static final String FRA_TVRADIO_AROUTER_ID="id";



    /**
     * Route in the same "/tv_radio" group; it has no argument key constants of its own in this
     * class.
     */
    public static final String FRA_CHOOSE_PATH="/tv_radio/choose";

    /**
     * 首页 - 短视频
     */
    public static final String FRAG_SHORT_VIDEOS_PATH="/short/video";
    /**
     * 部落 - 直播
     */
    public static final String FRA_LIVE_AROUTER_LIST_PATH ="/live/LiveListFragment";
    /**
     * Live fragment route; the list route above and the vertical list route below share the
     * "/live" group.
     */
    public static final String FRA_LIVE_AROUTER_PATH="/live/LiveFragment";
    /**
     * Argument keys for the live fragments are bare strings, not derived from
     * FRA_LIVE_AROUTER_PATH, so renaming the path leaves them unchanged.
     */
    public static final String FRA_LIVE_AROUTER_ID="live_id";

    /**
     * Key for the header argument of the live fragment, kept apart from FRA_POLITICS_AROUTER_HEAD
     * and FRA_DIS_AROUTER_HEAD by having no path prefix at all.
     */
    public static final String FRA_LIVE_AROUTER_HEAD="live_head";

    /**
     * Key for the subscription id argument; a plain string like the other live keys.
     */
    public static final String FRA_LIVE_SUBS_ID="live_subs_id";
    public static final String FRA_VERTICAL_LIVE_AROUTER_PATH="/live/VerticalLiveListFragment";
    /**
     * Argument key paired with FRA_VERTICAL_LIVE_AROUTER_PATH, distinct from FRA_LIVE_AROUTER_ID
     * so both ids can sit in one bundle.
     */
    public static final String FRA_VERTICAL_LIVE_AROUTER_ID="vertical_live_id";
    /**
     * cpoy政务网
     */
    public static final String FRA_POLITICS_AROUTER_PATH="/politics/frag/PoliticsNetFragment";

    /**
     * TextView tips 参数 主页CopyPolitics参数
     */

    public static final String FRA_POLITICS_AROUTER_BEAN = FRA_POLITICS_AROUTER_PATH + "/BEAN";

    /**
     * CopyPolitics 是否有头布局参数
     */
    public static final String FRA_POLITICS_AROUTER_HEAD = FRA_POLITICS_AROUTER_PATH + "/HEAD";
    /**
     * 首页TYPE参数
     */
    public static final String FRA_POLITICS_AROUTER_TAB = FRA_POLITICS_AROUTER_PATH + "/TAB";
    /**
     * 首页MOLD参数
     */
    public static final String FRA_POLITICS_AROUTER_MOLD = FRA_POLITICS_AROUTER_PATH + "/MOLD";
    /**
     * 首页ID参数
     */
    public static final String FRA_POLITICS_AROUTER_JID = FRA_POLITICS_AROUTER_PATH + "/JID";
    /**
     * 首页POSITION参数
     */
    public static final String FRA_POLITICS_AROUTER_POSITION = FRA_POLITICS_AROUTER_PATH + "/POSITION";
    /**
     * 首页SEARCH参数
     */
    public static final String FRA_POLITICS_AROUTER_SEARCH = FRA_POLITICS_AROUTER_PATH + "/SEARCH";

    /**
     * 部落 - 有分割线部落帖子详情
     */
    public static final String FRA_DIS_AROUTER_PATH="/comm/ac/DiscussFragment";
    /**
     * 部落 - 有分割线部落帖子详情 - 参数
     */
    public static final String FRA_DIS_AROUTER_ID = FRA_DIS_AROUTER_PATH + "/ID";
    /**
     * These keys are derived from FRA_DIS_AROUTER_PATH; for example FRA_DIS_AROUTER_HEAD is
     * "/comm/ac/DiscussFragment/HEAD". Changing the path changes every key at once, so both sender
     * and receiver must use the constants rather than literal text.
     */
    public static final String FRA_DIS_AROUTER_HEAD = FRA_DIS_AROUTER_PATH + "/HEAD";
    public static final String FRA_DIS_AROUTER_DIS = FRA_DIS_AROUTER_PATH + "/DIS";
    public static final String FRA_DIS_AROUTER_CLASSKEY = FRA_DIS_AROUTER_PATH + "/CLASSKEY";
    public static final String FRA_DIS_AROUTER_COLUMNKEY = FRA_DIS_AROUTER_PATH + "/COLUMNKEY";

    /**
     * 部落 随手拍fragment 无title
     */
    public static final String FRA_PAIKE_AROUTER_PATH = "/other/ac/PaikeFragment";
    /**
     * 部落 随手拍fragment 参数
     */
    public static final String FRA_PAIKE_AROUTER_PARAM = "/other/ac/param";
    /**
     * 部落 随手拍fragment 话题
     */
    public static final String FRA_PAIKE_AROUTER_THEME = "/other/ac/theme";
    /**
     * 部落 随手拍fragment 是否是自己
     */
    public static final String FRA_PAIKE_AROUTER_ISMY = "/other/ac/isMine";

    /**
     * 各专题页面详情，热榜新闻
     */
    public static final String MEDIARANK_AROUTER_PATH = "/politics/fragment/MediaRankFragment";
    /**
     * Although it reads like a path, this is the argument key for the media rank fragment. It is
     * written out in full and not built from MEDIARANK_AROUTER_PATH, so the two do not change
     * together.
     */
    public static final String MEDIARANK_AROUTER_ID = "/politics/fragment/mediarankId";

    /**
     * 堂屋  - 新闻
     */
    public static final String FRA_JOURNA_AROUTER_PATH="/journa/frag/JournaFragment";

    /**
     * 暴露引擎fragment(topic_module)
     */
    public static final String EXPOSE_AROUTER_PATH = "/other/topic/TopicFragment";

    /**
     * 内部链接类型一些页面
     */
    public static final String FRA_VOLUN_URL = "/volunteer/url";
    /**
     * 志愿者的一些资讯等模块
     */
    public static final String FRA_VOLUN_NEWS = "/volunteer/newsfragment";
    /**
     * 志愿者的home模块
     */
    public static final String FRA_VOLUN_HOME = "/volunteer/home";

    /**
     * Route path with no matching argument key constants in this class.
     */
    public static final String FRA_COUNTY_SERVER="/county/server/CountyServerFgt";
}
