/*
 * Maps four group names to their group classes so ARouter can load each group when one of its
 * paths is first requested.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

public class ARouter$$Root$$h5 implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Root$$sd also maps "main" to the same class, so either order leaves one identical entry.
    routes.put("main", ARouter$$Group$$main.class);
    routes.put("news", ARouter$$Group$$news.class);
    routes.put("qrcode", ARouter$$Group$$qrcode.class);
    routes.put("common", ARouter$$Group$$common.class);
  }
}
