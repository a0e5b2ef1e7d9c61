/*
 * Registers the four activity routes of the "scan" group: /scan/info, /scan/mixin, /scan/qrcode
 * and /scan/uhf. ARouter passes in its route map, and navigation to any of these keys starts the
 * named activity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import net.pelsator.module.scan.mixin.activity.MixinActivity;
import net.pelsator.module.scan.ui.activity.QrCodeScanActivity;
import net.pelsator.module.scan.ui.activity.ScanActivity;
import net.pelsator.module.scan.ui.activity.UhfActivity;

public class ARouter$$Group$$scan implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The null parameter-type argument means ARouter records no typed extras for this activity
    // route.
    atlas.put("/scan/info", RouteMeta.build(RouteType.ACTIVITY, ScanActivity.class, "/scan/info", "scan", null, -1, -2147483648));
    atlas.put("/scan/mixin", RouteMeta.build(RouteType.ACTIVITY, MixinActivity.class, "/scan/mixin", "scan", null, -1, -2147483648));
    atlas.put("/scan/qrcode", RouteMeta.build(RouteType.ACTIVITY, QrCodeScanActivity.class, "/scan/qrcode", "scan", null, -1, -2147483648));
    atlas.put("/scan/uhf", RouteMeta.build(RouteType.ACTIVITY, UhfActivity.class, "/scan/uhf", "scan", null, -1, -2147483648));
  }
}
