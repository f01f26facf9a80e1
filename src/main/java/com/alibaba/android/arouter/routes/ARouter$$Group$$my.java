/*
 * Adds the "my" group's three activity routes, each keyed by full path with its declared extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belbevik.component_users.WebViewAty;
import com.belbevik.component_users.ui.SystemSettingAty;
import com.belbevik.component_users.ui.UserInfoAty;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

public class ARouter$$Group$$my implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Settings takes a single "param" extra; the user-info route below declares none.
    atlas.put("/my/setting", RouteMeta.build(RouteType.ACTIVITY, SystemSettingAty.class, "/my/setting", "my", new java.util.HashMap<String, Integer>(){{put("param", 8); }}, -1, -2147483648));
    atlas.put("/my/info", RouteMeta.build(RouteType.ACTIVITY, UserInfoAty.class, "/my/info", "my", null, -1, -2147483648));
    // The web page route declares two extras, "title" and "url", both with the same type code as
    // "param".
    atlas.put("/my/WebViewAty", RouteMeta.build(RouteType.ACTIVITY, WebViewAty.class, "/my/WebViewAty", "my", new java.util.HashMap<String, Integer>(){{put("title", 8); put("url", 8); }}, -1, -2147483648));
  }
}
