/*
 * Registers the four routes of the "monitor" group in the map ARouter passes to loadInto. The two
 * /monitor/pushpin paths give a fragment and a provider, /monitor/function is a second provider,
 * and /monitor/list starts an activity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import net.pelsator.module.monitor.provider.MonitorFunctionProvider;
import net.pelsator.module.monitor.provider.MonitorPushpinProvider;
import net.pelsator.module.monitor.ui.MonitorsActivity;
import net.pelsator.module.monitor.ui.MonitorsFragment;

public class ARouter$$Group$$monitor implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/monitor/function", RouteMeta.build(RouteType.PROVIDER, MonitorFunctionProvider.class, "/monitor/function", "monitor", null, -1, -2147483648));
    atlas.put("/monitor/list", RouteMeta.build(RouteType.ACTIVITY, MonitorsActivity.class, "/monitor/list", "monitor", null, -1, -2147483648));
    // Lookup is by the whole path, so /monitor/pushpin/fragment and /monitor/pushpin/repository
    // are unrelated keys even though they share a prefix.
    atlas.put("/monitor/pushpin/fragment", RouteMeta.build(RouteType.FRAGMENT, MonitorsFragment.class, "/monitor/pushpin/fragment", "monitor", null, -1, -2147483648));
    atlas.put("/monitor/pushpin/repository", RouteMeta.build(RouteType.PROVIDER, MonitorPushpinProvider.class, "/monitor/pushpin/repository", "monitor", null, -1, -2147483648));
  }
}
