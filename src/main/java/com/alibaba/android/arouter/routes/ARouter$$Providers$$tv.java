/*
 * Maps a provider interface's full class name to the "/play/audio" route meta, letting ARouter
 * find that provider by type as well as by path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.belbevik.core.service.PlayAudioProviderImpl;

import java.util.Map;

public class ARouter$$Providers$$tv implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.belbevik.core.util.PlayAudioProvider", RouteMeta.build(RouteType.PROVIDER, PlayAudioProviderImpl.class, "/play/audio", "play", null, -1, -2147483648));
  }
}
