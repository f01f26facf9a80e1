/*
 * Registers the "login" group: two activity routes and one provider route, none declaring extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belbevik.component_login.LoginAty;
import com.belbevik.component_login.LoginProviderImpl;
import com.belbevik.component_login.LogoutAty;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

public class ARouter$$Group$$login implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/login/login", RouteMeta.build(RouteType.ACTIVITY, LoginAty.class, "/login/login", "login", null, -1, -2147483648));
    atlas.put("/login/logout", RouteMeta.build(RouteType.ACTIVITY, LogoutAty.class, "/login/logout", "login", null, -1, -2147483648));
    // A PROVIDER route names a service class ARouter instantiates instead of launching;
    // Providers$$users maps the same class and path under an interface name, so lookup by path or
    // by type gives one route.
    atlas.put("/login/provider", RouteMeta.build(RouteType.PROVIDER, LoginProviderImpl.class, "/login/provider", "login", null, -1, -2147483648));
  }
}
