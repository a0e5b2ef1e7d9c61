/*
 * Registers the form group, whose classes live in the sheet module: five activities, one fragment
 * and four providers. Paths, not class names, are the lookup keys, so callers ask for /form/...
 * while the classes carry Sheet names. The pushpin entries pair a fragment at
 * /form/pushpin/fragment with a provider at /form/pushpin/repository.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import net.pelsator.module.sheet.provider.FormEntityBussinessProvider;
import net.pelsator.module.sheet.provider.FormFunctionProvider;
import net.pelsator.module.sheet.provider.FormProvider;
import net.pelsator.module.sheet.provider.FormPushpinProvider;
import net.pelsator.module.sheet.ui.activity.SheetDetailActivity;
import net.pelsator.module.sheet.ui.activity.SheetsActivity;
import net.pelsator.module.sheet.ui.activity.SheetsAssociateActivity;
import net.pelsator.module.sheet.ui.activity.SheetsPushpinScreenActivity;
import net.pelsator.module.sheet.ui.activity.SheetsTemplateSelectActivity;
import net.pelsator.module.sheet.ui.fragment.PushpinSheetsFragment;

public class ARouter$$Group$$form implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every route here passes a null parameter map, so none declares typed parameters for URI
    // navigation.
    atlas.put("/form/associate/list", RouteMeta.build(RouteType.ACTIVITY, SheetsAssociateActivity.class, "/form/associate/list", "form", null, -1, -2147483648));
    atlas.put("/form/detail", RouteMeta.build(RouteType.ACTIVITY, SheetDetailActivity.class, "/form/detail", "form", null, -1, -2147483648));
    // Each of the four PROVIDER entries is a distinct class, so the router creates and caches a
    // separate instance for each.
    atlas.put("/form/entity/provider", RouteMeta.build(RouteType.PROVIDER, FormEntityBussinessProvider.class, "/form/entity/provider", "form", null, -1, -2147483648));
    atlas.put("/form/function", RouteMeta.build(RouteType.PROVIDER, FormFunctionProvider.class, "/form/function", "form", null, -1, -2147483648));
    atlas.put("/form/list", RouteMeta.build(RouteType.ACTIVITY, SheetsActivity.class, "/form/list", "form", null, -1, -2147483648));
    atlas.put("/form/provider", RouteMeta.build(RouteType.PROVIDER, FormProvider.class, "/form/provider", "form", null, -1, -2147483648));
    atlas.put("/form/pushpin/fragment", RouteMeta.build(RouteType.FRAGMENT, PushpinSheetsFragment.class, "/form/pushpin/fragment", "form", null, -1, -2147483648));
    atlas.put("/form/pushpin/repository", RouteMeta.build(RouteType.PROVIDER, FormPushpinProvider.class, "/form/pushpin/repository", "form", null, -1, -2147483648));
    // Path depth has no meaning to the table: /form/pushpin/screen/activity is one flat key,
    // matched only by that exact string.
    atlas.put("/form/pushpin/screen/activity", RouteMeta.build(RouteType.ACTIVITY, SheetsPushpinScreenActivity.class, "/form/pushpin/screen/activity", "form", null, -1, -2147483648));
    atlas.put("/form/select/template", RouteMeta.build(RouteType.ACTIVITY, SheetsTemplateSelectActivity.class, "/form/select/template", "form", null, -1, -2147483648));
  }
}
