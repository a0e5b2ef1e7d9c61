/*
 * Registers the two provider routes of the "scale" group, /scale/car/function and
 * /scale/weighbridge/function. Each key repeats the path given to RouteMeta, which ARouter uses to
 * resolve requests.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import net.pelsator.module.scale.provider.CarFunctionProvider;
import net.pelsator.module.scale.provider.WeighBridgeFunctionProvider;

public class ARouter$$Group$$scale implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/scale/car/function", RouteMeta.build(RouteType.PROVIDER, CarFunctionProvider.class, "/scale/car/function", "scale", null, -1, -2147483648));
    atlas.put("/scale/weighbridge/function", RouteMeta.build(RouteType.PROVIDER, WeighBridgeFunctionProvider.class, "/scale/weighbridge/function", "scale", null, -1, -2147483648));
  }
}
