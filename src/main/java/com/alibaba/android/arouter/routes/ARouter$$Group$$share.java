/*
 * Registers one provider route, /share/provider, in the "share" group. ARouter looks it up by that
 * exact path and returns the provider instance.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import net.pelsator.lib.share.provider.ShareUrlProvider;

public class ARouter$$Group$$share implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/share/provider", RouteMeta.build(RouteType.PROVIDER, ShareUrlProvider.class, "/share/provider", "share", null, -1, -2147483648));
  }
}
