/*
 * Registers the three routes of the "plan" group: a provider service at /plan/function and two
 * activities. ARouter loads them into its route map when a /plan path is first requested.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import net.pelsator.module.task.plan.ui.activity.PlanNodeDetailActivity;
import net.pelsator.module.task.plan.ui.activity.PlansActivity;
import net.pelsator.module.task.provider.PlanFunctionProvider;

public class ARouter$$Group$$plan implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/plan/function", RouteMeta.build(RouteType.PROVIDER, PlanFunctionProvider.class, "/plan/function", "plan", null, -1, -2147483648));
    atlas.put("/plan/list", RouteMeta.build(RouteType.ACTIVITY, PlansActivity.class, "/plan/list", "plan", null, -1, -2147483648));
    // The underscore is part of the key, so callers must request /plan/node_detail exactly as
    // written here.
    atlas.put("/plan/node_detail", RouteMeta.build(RouteType.ACTIVITY, PlanNodeDetailActivity.class, "/plan/node_detail", "plan", null, -1, -2147483648));
  }
}
