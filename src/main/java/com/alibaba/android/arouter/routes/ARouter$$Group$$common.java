/*
 * Adds three activity routes of the "common" group to the path-keyed map; each route carries a map
 * from extra name to a type code.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belbevik.component_tv.TVAndRadioAty;
import com.belbevik.core.common.DiscussAty;
import com.belbevik.core.gallery.GalleryAty;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

public class ARouter$$Group$$common implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each double-brace HashMap is an anonymous subclass created anew on every loadInto call, so
    // the atlas holds a fresh map per route.
    atlas.put("/common/gallery", RouteMeta.build(RouteType.ACTIVITY, GalleryAty.class, "/common/gallery", "common", new java.util.HashMap<String, Integer>(){{put("index", 3); put("images", 10); put("isBase64", 0); put("param", 8); }}, -1, -2147483648));
    atlas.put("/common/DiscussAty", RouteMeta.build(RouteType.ACTIVITY, DiscussAty.class, "/common/DiscussAty", "common", new java.util.HashMap<String, Integer>(){{put("id", 8); put("classifyKey", 8); put("columnKey", 8); }}, -1, -2147483648));
    // The TV and radio activity belongs to this group because its path begins "/common", even
    // though its class lives in the TV component.
    atlas.put("/common/tvradio", RouteMeta.build(RouteType.ACTIVITY, TVAndRadioAty.class, "/common/tvradio", "common", new java.util.HashMap<String, Integer>(){{put("type", 9); put("version", 8); }}, -1, -2147483648));
  }
}
