/*
 * Adds the one route of the "comm" group to the path-keyed map ARouter passes in.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belbevik.core.fgm.DiscussFragment;

import java.util.Map;

public class ARouter$$Group$$comm implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Null extras map: no extra names or type codes are declared; -1 and Integer.MIN_VALUE fill
    // the priority and extra slots.
    atlas.put("/comm/ac/DiscussFragment", RouteMeta.build(RouteType.FRAGMENT, DiscussFragment.class, "/comm/ac/DiscussFragment", "comm", null, -1, -2147483648));
  }
}
