/*
 * Adds the "subscibe" group's one activity route.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belbevik.component_subscibe.subsdetails.SubsDetailsNewAty;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

public class ARouter$$Group$$subscibe implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key reads "SubsDetailAty" while the class is SubsDetailsNewAty; callers must use the key
    // string, and the group name as spelled, to reach it.
    atlas.put("/subscibe/SubsDetailAty", RouteMeta.build(RouteType.ACTIVITY, SubsDetailsNewAty.class, "/subscibe/SubsDetailAty", "subscibe", new java.util.HashMap<String, Integer>(){{put("param", 8); }}, -1, -2147483648));
  }
}
