/*
 * Fills the inspect group with two activities, for creating and viewing inspections, and two
 * providers, one of which is reached under /inspect/statshow/repository.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import net.pelsator.module.inspect.provider.InspectFunctionProvider;
import net.pelsator.module.inspect.provider.InspectStatshowProvider;
import net.pelsator.module.inspect.ui.activity.CreateInspectsActivity;
import net.pelsator.module.inspect.ui.activity.InspectDetailActivity;

public class ARouter$$Group$$inspect implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Both activity routes pass a null parameter map, so the router declares no typed parameters
    // for these screens when they are opened by URI.
    atlas.put("/inspect/create", RouteMeta.build(RouteType.ACTIVITY, CreateInspectsActivity.class, "/inspect/create", "inspect", null, -1, -2147483648));
    atlas.put("/inspect/detail", RouteMeta.build(RouteType.ACTIVITY, InspectDetailActivity.class, "/inspect/detail", "inspect", null, -1, -2147483648));
    atlas.put("/inspect/function", RouteMeta.build(RouteType.PROVIDER, InspectFunctionProvider.class, "/inspect/function", "inspect", null, -1, -2147483648));
    atlas.put("/inspect/statshow/repository", RouteMeta.build(RouteType.PROVIDER, InspectStatshowProvider.class, "/inspect/statshow/repository", "inspect", null, -1, -2147483648));
  }
}
