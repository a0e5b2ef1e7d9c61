/*
 * Registers the five routes of the "monitorchart" group: two activities, one fragment and two
 * provider services. Each entry repeats its path as both map key and RouteMeta path and names
 * "monitorchart" as the group. ARouter needs the key, the path and the group to stay consistent
 * with the first path segment to resolve a request.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import net.pelsator.module.monitorchart.provider.MonitorCharPushpinProvider;
import net.pelsator.module.monitorchart.provider.MonitorChartFunctionProvider;
import net.pelsator.module.monitorchart.ui.activity.MonitorChartManageActivity;
import net.pelsator.module.monitorchart.ui.activity.MonitorChartsPushpinScreenActivity;
import net.pelsator.module.monitorchart.ui.activity.PushpinMonitorCharFragment;

public class ARouter$$Group$$monitorchart implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/monitorchart/category", RouteMeta.build(RouteType.ACTIVITY, MonitorChartManageActivity.class, "/monitorchart/category", "monitorchart", null, -1, -2147483648));
    atlas.put("/monitorchart/function", RouteMeta.build(RouteType.PROVIDER, MonitorChartFunctionProvider.class, "/monitorchart/function", "monitorchart", null, -1, -2147483648));
    // This FRAGMENT route gives the caller a fragment instance to place in its own layout; nothing
    // is started on navigation.
    atlas.put("/monitorchart/pushpin/fragment", RouteMeta.build(RouteType.FRAGMENT, PushpinMonitorCharFragment.class, "/monitorchart/pushpin/fragment", "monitorchart", null, -1, -2147483648));
    atlas.put("/monitorchart/pushpin/repository", RouteMeta.build(RouteType.PROVIDER, MonitorCharPushpinProvider.class, "/monitorchart/pushpin/repository", "monitorchart", null, -1, -2147483648));
    // The deepest path in the group; it is still matched only as a complete string, never by its
    // /monitorchart/pushpin prefix.
    atlas.put("/monitorchart/pushpin/screen/activity", RouteMeta.build(RouteType.ACTIVITY, MonitorChartsPushpinScreenActivity.class, "/monitorchart/pushpin/screen/activity", "monitorchart", null, -1, -2147483648));
  }
}
