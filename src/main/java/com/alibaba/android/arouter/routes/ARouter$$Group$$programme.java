/*
 * Registers the four routes of the "programme" group in two pairs, manage and plan. In each pair
 * the detail path starts an activity and the function path resolves to a provider service. ARouter
 * supplies the route map, and each key must equal the path stored in its RouteMeta.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import net.pelsator.module.programme.provider.ProgrammeManageFunctionProvider;
import net.pelsator.module.programme.provider.ProgrammePlanFunctionProvider;
import net.pelsator.module.programme.ui.activity.ProgrammeDetailActivity;
import net.pelsator.module.programme.ui.activity.ProgrammePlanDetailActivity;

public class ARouter$$Group$$programme implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Both detail screens use the ACTIVITY type, so navigation to them builds an Intent for the
    // named class.
    atlas.put("/programme/manage/detail", RouteMeta.build(RouteType.ACTIVITY, ProgrammeDetailActivity.class, "/programme/manage/detail", "programme", null, -1, -2147483648));
    // PROVIDER entries give back a shared service object, and ARouter reuses one instance per
    // class after it is first created.
    atlas.put("/programme/manage/function", RouteMeta.build(RouteType.PROVIDER, ProgrammeManageFunctionProvider.class, "/programme/manage/function", "programme", null, -1, -2147483648));
    atlas.put("/programme/plan/detail", RouteMeta.build(RouteType.ACTIVITY, ProgrammePlanDetailActivity.class, "/programme/plan/detail", "programme", null, -1, -2147483648));
    atlas.put("/programme/plan/function", RouteMeta.build(RouteType.PROVIDER, ProgrammePlanFunctionProvider.class, "/programme/plan/function", "programme", null, -1, -2147483648));
  }
}
