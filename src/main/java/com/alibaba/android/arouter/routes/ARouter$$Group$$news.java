/*
 * Adds the "news" group's only route, a web activity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belbevik.news.compent.newsdetails.WebAty;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

public class ARouter$$Group$$news implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // It declares one "param" extra; Root$$h5 lists this group, so that root must be loaded before
    // the path resolves.
    atlas.put("/news/WebAty", RouteMeta.build(RouteType.ACTIVITY, WebAty.class, "/news/WebAty", "news", new java.util.HashMap<String, Integer>(){{put("param", 8); }}, -1, -2147483648));
  }
}
