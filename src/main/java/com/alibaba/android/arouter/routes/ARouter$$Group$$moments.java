/*
 * Registers the two routes of the "moments" group: /moments/function resolves to a provider
 * service and /moments/list starts an activity. ARouter passes in its shared route map and finds
 * entries by exact path string.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import net.pelsator.module.moments.provider.MomentFunctionProvider;
import net.pelsator.module.moments.ui.activity.MomentActivity;

public class ARouter$$Group$$moments implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/moments/function", RouteMeta.build(RouteType.PROVIDER, MomentFunctionProvider.class, "/moments/function", "moments", null, -1, -2147483648));
    atlas.put("/moments/list", RouteMeta.build(RouteType.ACTIVITY, MomentActivity.class, "/moments/list", "moments", null, -1, -2147483648));
  }
}
