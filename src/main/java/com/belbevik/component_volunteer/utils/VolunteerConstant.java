/*
 * Fixed string keys for the home page entry types and the content categories ACT and NEWS, plus
 * two banner height values. None of these values are computed at run time.
 */
package com.belbevik.component_volunteer.utils;

public class VolunteerConstant {
    // 志愿首页类型
    public final static String FOR_OLD_TYPE = "for_old";
    public final static String FOR_CHILD_TYPE = "for_child";
    public final static String FOR_CLASS_TYPE = "for_class";
    public final static String FOR_HEARTCLASS_TYPE = "for_heartclass";
    public final static String FOR_PUBLICCLASS_TYPE = "for_publicclass";
    public final static String VOLTER_SUB_TYPE = "volter_sub";
    public final static String ORG_SUB_TYPE = "org_sub";
    public final static String JOIN_ORG_TYPE = "join_org";
    public final static String JOIN_ACT_TYPE = "join_act";
    public final static String ACT_SIGN_TYPE = "act_sign";
    public final static String ACT_RELEASE_TYPE = "act_release";
    public final static String IWILL_TABS_TYPE = "iwill_tabs";
    public final static String VOLTER_PROJECT_TYPE = "volter_project";

    // 栏目
    public final static String CAT_TYPE = "ACT";
    public final static String NEWS_TYPE = "NEWS";

    // 志愿班级banner高度
    public final static int CLASS_BANNER_HEIGHT = 100;

    // 首页顶部banner高度
    public static final int TOP_BANNER_HEIGHT = 180;

}
