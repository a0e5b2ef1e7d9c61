/*
 * Registers the material group, whose classes live under a model package: two provider routes
 * ending in /module and one fragment route for an entity's state detail.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import net.pelsator.module.model.material.fragment.MaterialEntityStateFragment;
import net.pelsator.module.model.provider.MaterialBillFunctionProvider;
import net.pelsator.module.model.provider.MaterialStatusFunctionProvider;

public class ARouter$$Group$$material implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/material/bill/module", RouteMeta.build(RouteType.PROVIDER, MaterialBillFunctionProvider.class, "/material/bill/module", "material", null, -1, -2147483648));
    // This FRAGMENT route is the only screen in the group; navigating to it returns a new
    // MaterialEntityStateFragment for the caller to host.
    atlas.put("/material/entity/detail", RouteMeta.build(RouteType.FRAGMENT, MaterialEntityStateFragment.class, "/material/entity/detail", "material", null, -1, -2147483648));
    atlas.put("/material/status/module", RouteMeta.build(RouteType.PROVIDER, MaterialStatusFunctionProvider.class, "/material/status/module", "material", null, -1, -2147483648));
  }
}
