/*
 * Adds the "sd" group's main activity and video fragment routes, neither declaring extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belbevik.sd.component.main.MainAty;
import com.belbevik.sd.component.main.tab.VideoFragment;

import java.util.Map;

public class ARouter$$Group$$sd implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The paths run four segments deep, but "sd" alone selects this group, which Root$$sd maps
    // here.
    atlas.put("/sd/component/main/MainAty", RouteMeta.build(RouteType.ACTIVITY, MainAty.class, "/sd/component/main/MainAty", "sd", null, -1, -2147483648));
    atlas.put("/sd/component/main/video", RouteMeta.build(RouteType.FRAGMENT, VideoFragment.class, "/sd/component/main/video", "sd", null, -1, -2147483648));
  }
}
