/*
 * Fills the "tv_radio" group with four fragment routes and two activity routes; Root$$tv maps the
 * group name to this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belbevik.component_tv.TVAndRadioDetailAty;
import com.belbevik.component_tv.fragment.IntroFragment;
import com.belbevik.component_tv.fragment.TVAndRadioFragment;
import com.belbevik.component_tv.fragment.TVAndRadioTwoFragment;
import com.belbevik.component_tv.fragment.TVDetailFragment;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$tv_radio implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The desc, list and new fragments each declare one "type" extra, whose type code differs from
    // the one used for "id" and "catid".
    atlas.put("/tv_radio/desc", RouteMeta.build(RouteType.FRAGMENT, IntroFragment.class, "/tv_radio/desc", "tv_radio", new HashMap<String, Integer>(){{put("type", 9); }}, -1, -2147483648));
    // The detail and detailnew paths both open TVAndRadioDetailAty and declare no extras, so
    // choosing between them changes only the path key.
    atlas.put("/tv_radio/detail", RouteMeta.build(RouteType.ACTIVITY, TVAndRadioDetailAty.class, "/tv_radio/detail", "tv_radio", null, -1, -2147483648));
    // The detail fragment declares three extras: "catid" and "id" share one type code, "type" has
    // another.
    atlas.put("/tv_radio/detailfg", RouteMeta.build(RouteType.FRAGMENT, TVDetailFragment.class, "/tv_radio/detailfg", "tv_radio", new HashMap<String, Integer>(){{put("catid", 8); put("id", 8); put("type", 9); }}, -1, -2147483648));
    atlas.put("/tv_radio/detailnew", RouteMeta.build(RouteType.ACTIVITY, TVAndRadioDetailAty.class, "/tv_radio/detailnew", "tv_radio", null, -1, -2147483648));
    atlas.put("/tv_radio/list", RouteMeta.build(RouteType.FRAGMENT, TVAndRadioFragment.class, "/tv_radio/list", "tv_radio", new HashMap<String, Integer>(){{put("type", 9); }}, -1, -2147483648));
    atlas.put("/tv_radio/new", RouteMeta.build(RouteType.FRAGMENT, TVAndRadioTwoFragment.class, "/tv_radio/new", "tv_radio", new HashMap<String, Integer>(){{put("type", 9); }}, -1, -2147483648));
  }
}
