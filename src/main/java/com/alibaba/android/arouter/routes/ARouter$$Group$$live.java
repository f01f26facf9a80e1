/*
 * Fills the "live" group with three activity routes, each declaring one "param" extra, and four
 * fragment routes that declare none. Root$$live points ARouter at this class for paths whose first
 * segment is "live".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belbevik.component_live.live.LiveAty;
import com.belbevik.component_live.live.fragment.LiveAboutFragment;
import com.belbevik.component_live.live.fragment.LiveDesFragment;
import com.belbevik.component_live.live.fragment.LiveReleaseFragment;
import com.belbevik.component_live.live.home_video.HomeVideoListAty;
import com.belbevik.component_live.vertical_live.VerticalLiveAty;
import com.belbevik.sd.component.main.tab.LiveFragment;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

public class ARouter$$Group$$live implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The extras map declares only "param"; LiveAty$$ARouter$$Autowired reads that key into
    // mLiveID.
    atlas.put("/live/LiveAty", RouteMeta.build(RouteType.ACTIVITY, LiveAty.class, "/live/LiveAty", "live", new java.util.HashMap<String, Integer>(){{put("param", 8); }}, -1, -2147483648));
    // LiveFragment comes from the sd main-tab package; its "/live" path, not its package, places
    // it in this group.
    atlas.put("/live/LiveFragment", RouteMeta.build(RouteType.FRAGMENT, LiveFragment.class, "/live/LiveFragment", "live", null, -1, -2147483648));
    atlas.put("/live/fragment/about", RouteMeta.build(RouteType.FRAGMENT, LiveAboutFragment.class, "/live/fragment/about", "live", null, -1, -2147483648));
    atlas.put("/live/fragment/des", RouteMeta.build(RouteType.FRAGMENT, LiveDesFragment.class, "/live/fragment/des", "live", null, -1, -2147483648));
    atlas.put("/live/fragment/release", RouteMeta.build(RouteType.FRAGMENT, LiveReleaseFragment.class, "/live/fragment/release", "live", null, -1, -2147483648));
    // The path ends in "LiveAty" but opens HomeVideoListAty; callers must use this exact string.
    atlas.put("/live/home/video/LiveAty", RouteMeta.build(RouteType.ACTIVITY, HomeVideoListAty.class, "/live/home/video/LiveAty", "live", new java.util.HashMap<String, Integer>(){{put("param", 8); }}, -1, -2147483648));
    // Lookups must spell the path exactly as "/live/verticle/LiveAty" to reach VerticalLiveAty.
    atlas.put("/live/verticle/LiveAty", RouteMeta.build(RouteType.ACTIVITY, VerticalLiveAty.class, "/live/verticle/LiveAty", "live", new java.util.HashMap<String, Integer>(){{put("param", 8); }}, -1, -2147483648));
  }
}
