/*
 * Registers three routes under the "notification" group: /notification/function and
 * /notification/list are entered as providers, and /notification/list/activity as an activity.
 * ARouter passes in its route map and resolves each request by exact path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import net.pelsator.module.notification.provider.NotificationProvider;
import net.pelsator.module.notification.ui.activity.NotificationActivity;
import net.pelsator.module.notification.ui.fragment.NotificationsFragment;

public class ARouter$$Group$$notification implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/notification/function", RouteMeta.build(RouteType.PROVIDER, NotificationProvider.class, "/notification/function", "notification", null, -1, -2147483648));
    atlas.put("/notification/list", RouteMeta.build(RouteType.PROVIDER, NotificationsFragment.class, "/notification/list", "notification", null, -1, -2147483648));
    // /notification/list and /notification/list/activity are separate keys, and a request for one
    // never falls through to the other.
    atlas.put("/notification/list/activity", RouteMeta.build(RouteType.ACTIVITY, NotificationActivity.class, "/notification/list/activity", "notification", null, -1, -2147483648));
  }
}
