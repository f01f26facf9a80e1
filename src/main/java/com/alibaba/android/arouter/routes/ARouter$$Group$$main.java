/*
 * Adds four fragment routes of the "main" group; Root$$h5 and Root$$sd both map "main" to this
 * class, so whichever root loads last writes the same entry.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belbevik.sd.component.main.UrlFragment2;
import com.belbevik.sd.component.main.tab.ArticleCatesFragment;
import com.belbevik.sd.component.main.tab.CommonArticleFragment;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Two paths share UrlFragment2 with the same extras, "param" and "ifHashParentTitle"; either
    // path builds the same fragment type.
    atlas.put("/main/openurl", RouteMeta.build(RouteType.FRAGMENT, UrlFragment2.class, "/main/openurl", "main", new java.util.HashMap<String, Integer>(){{put("param", 8); put("ifHashParentTitle", 0); }}, -1, -2147483648));
    atlas.put("/main/openurl2", RouteMeta.build(RouteType.FRAGMENT, UrlFragment2.class, "/main/openurl2", "main", new java.util.HashMap<String, Integer>(){{put("param", 8); put("ifHashParentTitle", 0); }}, -1, -2147483648));
    // These two article fragments declare no extras.
    atlas.put("/main/common_article", RouteMeta.build(RouteType.FRAGMENT, CommonArticleFragment.class, "/main/common_article", "main", null, -1, -2147483648));
    atlas.put("/main/articlecates", RouteMeta.build(RouteType.FRAGMENT, ArticleCatesFragment.class, "/main/articlecates", "main", null, -1, -2147483648));
  }
}
