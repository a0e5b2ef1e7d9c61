/*
 * Puts the announcement group's three routes into the router's path-to-metadata table. Two are
 * activities and one is a provider that resolves to a service object rather than a screen. Each
 * key equals the path given to RouteMeta.build, and every group argument is "announcement",
 * matching the path's first segment.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import net.pelsator.module.announcement.provider.AnncFunctionProvider;
import net.pelsator.module.announcement.ui.activity.AnncDetailActivity;
import net.pelsator.module.announcement.ui.activity.AnncesActivity;

public class ARouter$$Group$$announcement implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/announcement/detail", RouteMeta.build(RouteType.ACTIVITY, AnncDetailActivity.class, "/announcement/detail", "announcement", null, -1, -2147483648));
    // A PROVIDER route's class is created once by the router, which then returns that same
    // instance for later lookups.
    atlas.put("/announcement/function", RouteMeta.build(RouteType.PROVIDER, AnncFunctionProvider.class, "/announcement/function", "announcement", null, -1, -2147483648));
    atlas.put("/announcement/list", RouteMeta.build(RouteType.ACTIVITY, AnncesActivity.class, "/announcement/list", "announcement", null, -1, -2147483648));
  }
}
