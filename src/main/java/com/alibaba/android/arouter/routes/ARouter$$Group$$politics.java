/*
 * Adds the "politics" group's single fragment route, listed by Root$$sd.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belbevik.component_politics.askPolitics.fragment.MediaRankFragment;

import java.util.Map;

public class ARouter$$Group$$politics implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Null extras map; the path includes "fragment", yet only the first segment selects the group.
    atlas.put("/politics/fragment/MediaRankFragment", RouteMeta.build(RouteType.FRAGMENT, MediaRankFragment.class, "/politics/fragment/MediaRankFragment", "politics", null, -1, -2147483648));
  }
}
