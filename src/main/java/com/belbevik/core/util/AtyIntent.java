/*
 * Turns a short open-type string, or a JSON entry carrying one, into a page launch through the
 * ARouter route table. The main to(type, p) switches on the type to pick a route path. For most
 * types it leaves the launch to one shared call at the end, which passes p under the "param" key.
 * Other types build their own request with extra keys or a Serializable column type, then either
 * return or rely on a path exclusion list to avoid a second launch. jumpTo reads opentype, param
 * and title from JSON, handles the types that need more fields itself and hands the rest to
 * to(type, param); the class keeps no state between calls.
 */
package com.belbevik.core.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.bean.GalleryImage;
import com.belbevik.core.bigdata.BigDataCoreUtil;
import com.belbevik.core.common.TVColumnType;

import java.util.ArrayList;

public class AtyIntent {

    /**
     * Extra key under which the TV or radio column type is passed to the TV and radio pages.
     */
    public final static String INTENT_TYPR = "type";
    public final static String INTENT_PARAM = "param";
    /**
     * Param used by the overloads that take none, so those launches still carry a param extra.
     */
    private static final String INTENT_DEFAULT_PARAM = "";

    /**
     * Opens the page for a type that needs no argument by delegating with the default param.
     */
    public static void to(String type){
        to(type,INTENT_DEFAULT_PARAM);
    }

    /**
     * Result-returning counterpart of to(type); only the types mapped in the four-argument
     * overload open anything.
     */
    public static void to(String type,Activity activity,int requestCode){
        to(type,INTENT_DEFAULT_PARAM,activity,requestCode);
    }

    /**
     * Resolves a type to a route and opens it with p as the param. A null type does nothing, and a
     * type matched by no case leaves the path empty and also does nothing. Each case does one of
     * three things: it sets only the path and breaks for the shared launch below; it launches
     * itself and returns; or it launches itself and breaks with a path that the exclusion list
     * below filters out.
     */
    public static void to(String type,String p){
        if (type==null){
            return;
        }
        Log.e("qwhh","openType:"+type);
        if (p!=null){
            Log.e("qwhh","param:"+p);
        }
        // param starts as p, but some cases overwrite it with a fixed section name or with the
        // type itself; p keeps the caller's value for the cases that need it.
        String param =p;
        String path="";
        ARouter router=ARouter.getInstance();
        switch (type){
            // The 2.0 tv and radio list variants add a version extra, which is why they build
            // their own request instead of using the shared launch.
            case "tv_2.0":
                path="/common/tvradio";
                router.build(path).withSerializable(INTENT_TYPR, TVColumnType.TV).withString(INTENT_PARAM,param).withString("version","2.0").navigation();
                return;
            // Launches here and then breaks; the shared launch is skipped because
            // /tv_radio/detailnew is in the exclusion list.
            case "tv_detail_2.0":
                path="/tv_radio/detailnew";
                router.build(path).withSerializable(INTENT_TYPR, TVColumnType.TV).withString(INTENT_PARAM,param).navigation();
                break;
            case "radio_2.0":
                path="/common/tvradio";
                router.build(path).withSerializable(INTENT_TYPR, TVColumnType.RADIO).withString(INTENT_PARAM,param).withString("version","2.0").navigation();
                return;
            case "radio_detail_2.0":
                path="/tv_radio/detailnew";
                router.build(path).withSerializable(INTENT_TYPR, TVColumnType.RADIO).withString(INTENT_PARAM,param).navigation();
                break;
            case "qrcode":
            case "scan_code":
            case "my/scan":
                path="/qrcode/scan";
                break;
            // Passes the param to the big-data helper and opens no page.
            case "shandong":
                BigDataCoreUtil.bindUserMessage(param);
                return;

            // Both aliases open the special page with the fixed param radiotv, discarding whatever
            // p was.
            case "tv_radio_index":
            case "radiotv":
                param="radiotv";
                path="/main/special";
                break;
            case "radiolive":
            case "radio":
                path = "/common/tvradio";
                router.build(path).withSerializable(INTENT_TYPR, TVColumnType.RADIO).withString(INTENT_PARAM, param).navigation();
                return;
            case "tvlive":
            case "tv":
                path = "/common/tvradio";
                router.build(path).withSerializable(INTENT_TYPR, TVColumnType.TV).withString(INTENT_PARAM, param).navigation();
                return;
            case "live":
                path="/live/LiveAty";
                break;
            case "news":
                path="/news/NewsAty";
                break;
            case "osps":
                path="/news/NewsAty";
                break;
            // The special page gets the fixed param osps, and the caller's value travels as CATEID
            // instead.
            case "osps_index":
                router.build("/main/special").withString("param","osps").withString("CATEID",param).navigation();
                return;
            case "ospsdetail":
                path="/subscibe/SubsDetailAty";
                break;
            case "govAsk":
                path="/politics/PoliticsAty";
                break;
            case "thinktank_politics":
                path="/politics/PoliticsZhikAty";
                break;
            case "media_matrix":
            case "media":
                path="/politics/MediaRankAty";
                break;
            case "reporter_list":
                path="/askJourna/JournaPersonsActivity";
                break;
            // Five aliases (integral, scores, web, task, sign) all land on the score page with p
            // as param.
            case "my/integral":
            case "my_scores":
            case "my/web": case "task": case "sign":
                path="/my/score";
                break;
            case "/my/askgov":
                path="/my/askgov";
                break;
            // As with the other /my sections further down, the common page receives the type
            // itself as param.
            case "/my/message":
                param=type;
                path="/my/commonAty";
                break;
            case "red_packet":
            case "my_wallet":
            case "my/redpacket":
                path="/my/redpacket";
                break;
            case "zhiku_detail":
                path="/politics/PoliticsZhikDetailAty";
                break;
            // Launched here with type and param extras; the exclusion list then stops a second
            // launch of ColumnAty.
            case "thinktank_index":
                router.build("/sd/component/main/ColumnAty").withString("type",type).withString("param",param).navigation();
                path="/sd/component/main/ColumnAty";
                break;
            case "/askpoliticscity/PoliticsCitsAty":
                path="/askpoliticscity/PoliticsCitsAty";
                break;
            case "webapp":
            case "web":
            case "url":
            case "ad":
                path="/news/WebAty";
                break;
            case "wmsj_web":
            case "web_3.0":
                // relative addresses are resolved against the home url; a missing one opens it
                if (p == null || !p.contains("http") && !p.contains("file")) {
                    // For example, a p of news/list.html becomes the home url followed by
                    // news/list.html, while any p containing http or file is passed on unchanged.
                    param = BaseApp.getInstance().getHomeUrl() + (p == null ? "" : p);
                }
                path = "/volunteer/WebFrgAty";
                break;
            case "service":
                param = type;
                path = "/main/special";
                break;
            case "setting":
                param = "set";
                path = "/my/setting";
                break;
            case "expose_themedetail":
                path = "/topic/TopicThemeDetailAty";
                break;
            case "snapshot_detailv2":
            case "snapshot_detail1":

                // A snapshot type of 1 selects the detail page; any other value selects the live
                // page.
                path = AppUtils.getSnapShotType()==1?"/othersdetail/PaikeDetailAty":"/otherslive/PaikeLiveAty";
                break;

            case "snapshot_out_index":
            case "snapshot_cate_list":
                path = "/others/PaiKeAty";
                break;
            case "/askpoliticslocation/PoliticsLocationAty":
                path = "/askpoliticslocation/PoliticsLocationAty";
                break;
            case "govask_detail":
                // p is sent as safeID rather than param, so this launch is done here and returns.
                ARouter.getInstance().build("/askpoliticsnet/PoliticsNetDetailAty").withString("safeID", p).navigation();
                return;
            case "articlecates":
                router.build("/sd/component/main/ColumnAty").withString("type",type).withString("param",param).navigation();
                path="/sd/component/main/ColumnAty";
                break;
            case "articlecate":
                router.build("/sd/component/main/ColumnAty").withString("type",type).withString("param",param).navigation();
                path="/sd/component/main/ColumnAty";
                break;
            // The type itself goes as a Serializable TYPE extra, so the page receives which of the
            // two aliases was used.
            case "govask_form": case "department":
                path = "/askpoliticsdepart/PoliticsDepartmentAty";
                router.build(path).withSerializable("TYPE", type).withString("param", p).navigation();
                return;
            case "login":
            case "/login/login":
                path = "/login/login";
                break;
            case "Suggest":
            case "my/suggest":
                // Feedback needs a signed-in user; otherwise the login page opens instead, with
                // the same param.
                if(AppUtils.isNotLogin()){
                    path = "/login/login";
                    break;
                }
                path = "/my/feedback";
                break;
            case "/common/DiscussAty":
                path = "/common/DiscussAty";
                break;
            case "ga_index":
            case "ga_cate":
            case "subs_rank":
                path = "/subscibe/RankSubscibeAty";
                break;
            case "linking":
                // Opens the address in whatever app handles it rather than through the router.
                // NEW_TASK is required because the start comes from the application context, not
                // an Activity. Without an address there is nothing to open.
                if (TextUtils.isEmpty(p)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(p);
                intent.setData(content_url);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Utils.getApp().startActivity(intent);
                return;
            case "govask_reporter":
                path = "/politics/PoliticsAty";
                break;
            case "govask_view":
                path = "/askpolitics/PoliticsDetailAty";
                break;
            case "govask_reply":
                path = "/askpoliticsreply/PoliticsReplyAty";
                break;
            case "govask_rank":
                path = "/askpoliticsrank/PoliticsRankAty";
                break;
            case "govask_reporter_detail":
                path = "/subscibe/SubsDetailAty";
                break;
            case "konck_cate_list":
                path = "/topic/TopicThemeDetailAty";
                break;
            case "videopre":
                path = "/videopre/LiveAty";
                break;
            case "full_image":
                path = "/common/gallery";
                break;
            case "/sd/component/main/MainAty":
                path = "/sd/component/main/MainAty";
                break;
            case "/sd/component/main/CityAty":
                path = "/sd/component/main/CityAty";
                break;
            case "ga_accounts":
                // Without a user entity the call restarts as to("login"), which sends the default
                // param to /login/login and opens nothing else.
                if (BaseApp.getInstance().getUserEntity() == null) { to("login");return;}
                path="/subscibe/AddSubscibeAty";
                break;
            case "ga_myfollows":
                if (BaseApp.getInstance().getUserEntity() == null) { to("login");return;}
                path="/subscibe/MySubscibeAty";
                break;
            case "live_detail":
                path = "/live/LiveAty";
                break;
            case "live_index":
                param = "live";
                path = "/main/special";
                break;
            case "live_vertical_detail":
                path = "/live/verticle/LiveAty";
                break;
            // tv_detail sends p as catid, while tv_detail_article sends it as param; both use the
            // older detail route and rely on the exclusion list.
            case "tv_detail":
                router.build("/tv_radio/detail").withSerializable(INTENT_TYPR, TVColumnType.TV).withString("catid", p).navigation();
                path="/tv_radio/detail";
                break;
            case "tv_detail_article":
                router.build("/tv_radio/detail").withSerializable(INTENT_TYPR, TVColumnType.TV).withString(INTENT_PARAM, p).navigation();
                path="/tv_radio/detail";
                break;
            case "/my/subscribe":
            case "/my/live":
            case "/my/card":
                // The common page is told which section to show by the type (a section path).
                param=type;
                path="/my/commonAty";
                break;
            case "search":
                path="/search/SearchAty";
                break;
            case "apply":
                path="/askpoliticsapply/PoliticsApplyAty";
                break;
            case "article":
            case "detail":
                path = "/news/NewsAty";
                break;
            case "live_vertical_list_detail":
                path = "/live/aty/vertical";
                break;
            case "live_collection":
                path = "/live/LiveGroupAty";
                break;
            case "video": case "article_video": case "articlecate_video":
                path = "/shortvideo/ShortVideoAty";
                break;
            case "video_slider":
                path = "/live/home/video/LiveAty";
                break;
            // Radio counterparts of tv_detail and tv_detail_article, differing only in the column
            // type.
            case "radio_cate":
                router.build("/tv_radio/detail").withSerializable(INTENT_TYPR, TVColumnType.RADIO).withString("catid", p).navigation();
                path="/tv_radio/detail";
                break;
            case "radio_cate_article":
                router.build("/tv_radio/detail").withSerializable(INTENT_TYPR, TVColumnType.RADIO).withString(INTENT_PARAM, p).navigation();
                path="/tv_radio/detail";
                break;
            case "konck_out_index":
                path="/otherstopic/EXpostListAty";
                break;
            case "konck_detail":
                path="/otherstopic/ExposeDetailAty";
                break;
            case "konck_my":
                path="/otherstopic/ExposeMyAty";
                break;
            case "add_new_konck":
                path="/otherstopic/ExposeIWillAty";
                break;
            case "konck_cate_select":
                path="/otherstopic/TopicListAty";
                break;
            case "govask_simple_form":
                // Same login gate as the subscription pages above.
                if (BaseApp.getInstance().getUserEntity() == null) { to("login");return;}
                path = "/askpoliticsiwill/PoliticsIWillAty";
                break;
            case "snapshot_detail":
                path = "/otherslive/PaikeLiveAty";
                break;
            case "snapshot_submit":
                path = "/othersiwill/PaiKeIWillAty";
                break;
            case "thinktank_list":
                path = "/common/ThinkTankListSearchActivity";
                break;
        }
        // An empty path is only possible here when no case matched, because every case that breaks
        // sets one.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // These paths are launched inside the switch itself, so they are listed here to stop
        // the shared call below from opening the same page a second time.
        if (path.equals("/tv_radio/detail")||path.equals("/tv_radio/detailnew")||
                path.equals("/askpoliticsdepart/PoliticsDepartmentAty")||
                path.equals("/common/tvradio")||
                path.equals("/sd/component/main/ColumnAty")){
            return;
        } else {
            // Shared launch: every path-only case ends here with its possibly rewritten param
            // under the param key.
            ARouter.getInstance().build(path).withString("param", param).navigation();
        }
    }

    /**
     * Launches for a result from the given activity. Only a few types are mapped, and any other
     * type returns without opening anything. Here param is always p unchanged. snapshot_cate_list
     * and konck_cate_list map to different pages than they do in to(type, p).
     */
    public static void to(String type, String p, Activity activity, int requestCode){
        String param =p;
        String path="";
        ARouter router=ARouter.getInstance();
        switch (type) {
            case "url":
            case "web":
                path = "/news/WebAty";
                break;
            case "/askpoliticslocation/PoliticsLocationAty":
                path = "/askpoliticslocation/PoliticsLocationAty";
                break;
            case "department":
                path = "/askpoliticsdepart/PoliticsDepartmentAty";
                break;
            case "/otherslocation/PaikeLocationAty":
                path = "/otherslocation/PaikeLocationAty";
                break;
            case "PaikeThemeAty":
            case "snapshot_cate_list":
                path = "/otherstheme/PaikeThemeAty";
                break;
            case "konck_cate_list":
                path = "/otherstopic/TopicListAty";
                break;

        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The result comes back to the given activity's onActivityResult.
        router.build(path).withString("param", param).navigation(activity, requestCode);
    }

    /**
     * Opens a route path directly with no extras.
     */
    public static void toAty(String path){
        ARouter.getInstance().build(path).navigation();
    }

    /**
     * When is_base64 is true, only the index and the flag are sent and the images list is not
     * attached; otherwise the list goes as a Parcelable list along with the index.
     */
    public static void to(int index,ArrayList<GalleryImage> images,boolean is_base64){
        if (is_base64){
            ARouter.getInstance().build("/common/gallery").withInt("index", index).withBoolean("isBase64",is_base64).navigation();
        }else {
            ARouter.getInstance().build("/common/gallery").withInt("index", index).withParcelableArrayList("images",images).navigation();
        }

    }

    /**
     * Same launch as the non-base64 branch of the overload above.
     */
    public static void to(int index,ArrayList<GalleryImage> images){
        ARouter.getInstance().build("/common/gallery").withInt("index", index).withParcelableArrayList("images",images).navigation();
    }

    /**
     * Opens the discussion page for an item id and its classify key.
     */
    public static void toDiscuss(String id,String classifyKey){
        ARouter.getInstance().build("/common/DiscussAty").withString("id",id).withString("classifyKey",classifyKey).navigation();
    }
    /**
     * Serializes any object with Gson and routes it through the JSON form, so the object's field
     * names must match the keys read there.
     */
    public static void jumpTo(Object obj){
        jumpTo(GsonUtils.toJson(obj));
    }
    /**
     * Parses an entry and opens its page. opentype, param and title are taken only when they are
     * JSON primitives and otherwise stay null. An unparseable entry or a missing opentype opens
     * nothing. Types needing extra fields or the whole entry are handled here.
     */
    public static void jumpTo(String json) {
        JsonObject jsonObject = GsonUtils.fromJson(json, JsonObject.class);
        Log.e("json", "jumpTo: " + jsonObject);
        if (jsonObject == null) return;
        String openType = jsonObject.has("opentype")&&jsonObject.get("opentype").isJsonPrimitive() ? jsonObject.get("opentype").getAsString() : null;
        String param = jsonObject.has("param")&&jsonObject.get("param").isJsonPrimitive() ? jsonObject.get("param").getAsString() : null;
        String title  = jsonObject.has("title")&&jsonObject.get("title").isJsonPrimitive() ? jsonObject.get("title").getAsString() : null;
        if (openType == null) {
            return;
        }
        ARouter router = ARouter.getInstance();
        switch (openType) {
            case "publishclue":
                router.build("/otherstopic/ExposeIWillAty").withString("param",param).navigation();
                break;
            case "govask_my":
                router.build("/my/askgov").withString("param",title).navigation();
                break;
            case "govask_simple_form":
                // Unlike the to() case, this one always launches: a missing user only changes the
                // target to the login page, which still receives the same extras. cate_id defaults
                // to 0 when absent.
                String path = BaseApp.getInstance().getUserEntity()!=null?"/askpoliticsiwill/PoliticsIWillAty":"/login/login";
                String cateId = jsonObject.has("cate_id") ? jsonObject.get("cate_id").getAsString() : "0";
                ARouter.getInstance().build(path)
                        .withString("TYPE", "govAsk")
                        .withString("MOLD", param)
                        .withString("cateId", cateId)
                        .navigation();
                break;
            case "coupon_my":
            // Opens the common page on its card section, the same result that to("/my/card")
            // gives.
            case "my_coupon":
                //优惠卷
                router.build("/my/commonAty").withString(INTENT_PARAM,"/my/card").navigation();
                break;
            case "articlecates":
                // ColumnAty receives the whole JSON entry as param rather than just the param
                // field.
                router.build("/sd/component/main/ColumnAty").withString("type","articlecates").withString("param",json).navigation();
                break;
            case "govask_detail":
                // id, param and body are read straight from the object here, without the primitive
                // checks used for the common fields.
                ARouter.getInstance().build("/askpoliticsnet/PoliticsNetDetailAty")
                        .withString("ID", jsonObject.get("id").getAsString())
                        .withString("safeID",jsonObject.get("param").getAsString())
                        .withString("TITLE",jsonObject.get("body").getAsString())
                        .navigation();
                break;

            case "ga_cate": case "subs_rank": case "ga_index":
                ARouter.getInstance().build("/subscibe/RankSubscibeAty")
                        .withString("title", title)
                        .withString("param",jsonObject.get("param").getAsString())
                        .navigation();
                break;
            case "articlecate":
                router.build("/article/cate").withString("param",json).navigation();
                break;

            case "osps_list":
                ARouter.getInstance().build("/askpoliticsreply/PoliticsReplyAty")
                        .withString("departmentId", jsonObject.get("param").getAsString())
                        .withString("title", jsonObject.get("title").getAsString())
                        .navigation();
                break;
            case "article_list":
                // article_list is sent to ColumnAty as an articlecate, carrying the whole entry.
                router.build("/sd/component/main/ColumnAty").withString("type","articlecate").withString("param",json).navigation();
                break;
            case "article_tabs":
                // Tab title prefers open_name, then title, and falls back to an empty string.
                String tabTitle = jsonObject.has("open_name")?jsonObject.get("open_name").getAsString():jsonObject.has("title")?jsonObject.get("title").getAsString():"";
                router.build("/core/article/tabs").withString("title",tabTitle).withString("param",param).navigation();
                break;
            case "video": case "article_video":
                ARouter.getInstance().build("/shortvideo/ShortVideoAty").withString("param", param).withString("TITLE", title).navigation();
                break;
            case "media_matrix": case "media":
                ARouter.getInstance().build("/politics/MediaRankAty").withString("param", param).withString("TITLE", title).navigation();
                break;
            // Same result as to("/my/message"): the common page opened on its message section.
            case "message":
                //消息
                router.build("/my/commonAty").withString("param","/my/message").navigation();
                break;
            case "search_result":
                ARouter.getInstance().build("/search/SearchResultAty").withString("param",jsonObject.get("param").getAsString()).navigation();
                break;
            case "launchminiprogram":
                // path is optional and defaults to empty; any exception while reading the fields
                // or calling the helper is caught and printed, so a failure here does not
                // propagate to the caller.
                try {
                    String miniProgramPath = jsonObject.get("path")!=null&&jsonObject.get("path").isJsonPrimitive()?jsonObject.get("path").getAsString():"";
                    String userName = jsonObject.get("userName").getAsString();
                    AppCallUtil.JumpToWX(BaseApp.getAppContext(),userName,miniProgramPath);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

            default:
                // Every other type, such as web or news, goes through to() with the param field as
                // p.
                to(openType, param);
        }
    }
}
