/*
 * Maps the login provider interface's full class name to the same meta as "/login/provider", so a
 * by-type lookup resolves to LoginProviderImpl.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.belbevik.component_login.LoginProviderImpl;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

public class ARouter$$Providers$$users implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The group "login" given here is also listed by Root$$users.
    providers.put("com.belbevik.core.util.LoginProvider", RouteMeta.build(RouteType.PROVIDER, LoginProviderImpl.class, "/login/provider", "login", null, -1, -2147483648));
  }
}
