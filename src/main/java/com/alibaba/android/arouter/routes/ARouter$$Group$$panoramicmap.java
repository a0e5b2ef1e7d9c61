/*
 * Registers one route, /panoramicmap/function, as a provider service in the "panoramicmap" group.
 * The group string and the first path segment must stay identical for ARouter to find it.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import net.pelsator.module.panoramic.provider.PanoramicFunctionProvider;

public class ARouter$$Group$$panoramicmap implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/panoramicmap/function", RouteMeta.build(RouteType.PROVIDER, PanoramicFunctionProvider.class, "/panoramicmap/function", "panoramicmap", null, -1, -2147483648));
  }
}
