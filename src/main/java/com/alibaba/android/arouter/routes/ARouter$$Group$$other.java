/*
 * Adds two fragment routes of the "other" group, both without declared extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belbevik.component_others.activity.PaikeFragment;
import com.belbevik.component_others.topic.TopicFragment;

import java.util.Map;

public class ARouter$$Group$$other implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The "ac" and "topic" middle segments are just part of the path key; only the first segment,
    // "other", names the group, and Root$$sd maps it here.
    atlas.put("/other/ac/PaikeFragment", RouteMeta.build(RouteType.FRAGMENT, PaikeFragment.class, "/other/ac/PaikeFragment", "other", null, -1, -2147483648));
    atlas.put("/other/topic/TopicFragment", RouteMeta.build(RouteType.FRAGMENT, TopicFragment.class, "/other/topic/TopicFragment", "other", null, -1, -2147483648));
  }
}
