/*
 * Maps five group names to their classes, including "core" and "main"; "main" is also listed by
 * Root$$h5 with the same class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$sd implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("sd", ARouter$$Group$$sd.class);
    routes.put("other", ARouter$$Group$$other.class);
    routes.put("politics", ARouter$$Group$$politics.class);
    routes.put("core", ARouter$$Group$$core.class);
    routes.put("main", ARouter$$Group$$main.class);
  }
}
