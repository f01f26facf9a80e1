/*
 * Adds the "core" group's one fragment route, keyed by its full path; Root$$sd, not Root$$core,
 * lists this group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belbevik.core.base.IndicatorFragment;

import java.util.Map;

public class ARouter$$Group$$core implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Null extras map: no extra names or type codes are declared.
    atlas.put("/core/indicator", RouteMeta.build(RouteType.FRAGMENT, IndicatorFragment.class, "/core/indicator", "core", null, -1, -2147483648));
  }
}
