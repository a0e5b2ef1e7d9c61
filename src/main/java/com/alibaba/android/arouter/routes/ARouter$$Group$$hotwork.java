/*
 * Registers the hotwork group: a detail activity, a function provider, and a pushpin pair of
 * fragment and provider. The pair follows the same /pushpin/fragment and /pushpin/repository
 * layout as the form group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import net.pelsator.module.hotwork.provider.HotworkFunctionProvider;
import net.pelsator.module.hotwork.provider.HotworkPushpinProvider;
import net.pelsator.module.hotwork.ui.activity.HotworkDetailActivity;
import net.pelsator.module.hotwork.ui.fragment.HotworkPushpinFragment;

public class ARouter$$Group$$hotwork implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/hotwork/detail", RouteMeta.build(RouteType.ACTIVITY, HotworkDetailActivity.class, "/hotwork/detail", "hotwork", null, -1, -2147483648));
    atlas.put("/hotwork/function", RouteMeta.build(RouteType.PROVIDER, HotworkFunctionProvider.class, "/hotwork/function", "hotwork", null, -1, -2147483648));
    // The fragment is created anew on each navigation, whereas the repository provider at the next
    // path is created once and reused.
    atlas.put("/hotwork/pushpin/fragment", RouteMeta.build(RouteType.FRAGMENT, HotworkPushpinFragment.class, "/hotwork/pushpin/fragment", "hotwork", null, -1, -2147483648));
    atlas.put("/hotwork/pushpin/repository", RouteMeta.build(RouteType.PROVIDER, HotworkPushpinProvider.class, "/hotwork/pushpin/repository", "hotwork", null, -1, -2147483648));
  }
}
