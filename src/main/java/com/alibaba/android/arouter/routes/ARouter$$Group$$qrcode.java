/*
 * Registers the scanner activity as the "qrcode" group's only route.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belbevik.core.qrcode.QrcodeScanAty;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

public class ARouter$$Group$$qrcode implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // No extras declared; the group is listed by Root$$h5, so it resolves once that root has been
    // loaded.
    atlas.put("/qrcode/scan", RouteMeta.build(RouteType.ACTIVITY, QrcodeScanAty.class, "/qrcode/scan", "qrcode", null, -1, -2147483648));
  }
}
