package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belbevik.component_volunteer.home.VolunteerHomeFragment;
import com.belbevik.component_volunteer.web.WebFrgAty;

import java.util.Map;

public class ARouter$$Group$$volunteer implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/volunteer/WebFrgAty", RouteMeta.build(RouteType.ACTIVITY, WebFrgAty.class, "/volunteer/WebFrgAty", "volunteer", new java.util.HashMap<String, Integer>(){{put("param", 8); }}, -1, -2147483648));
    atlas.put("/volunteer/home", RouteMeta.build(RouteType.FRAGMENT, VolunteerHomeFragment.class, "/volunteer/home", "volunteer", null, -1, -2147483648));
  }
}
