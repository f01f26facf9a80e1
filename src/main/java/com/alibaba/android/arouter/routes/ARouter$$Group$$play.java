/*
 * Registers the "play" group's one provider route at "/play/audio".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belbevik.core.service.PlayAudioProviderImpl;

import java.util.Map;

public class ARouter$$Group$$play implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Providers$$tv maps the same class, path and group under an interface name, so lookup by type
    // reaches this entry too.
    atlas.put("/play/audio", RouteMeta.build(RouteType.PROVIDER, PlayAudioProviderImpl.class, "/play/audio", "play", null, -1, -2147483648));
  }
}
