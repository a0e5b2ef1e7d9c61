/*
 * Registers nine provider routes for the cost group, one per cost category, with each path ending
 * in /function. None of them is a screen. A PROVIDER route resolves to a service object that the
 * router creates and initialises once, then hands back for every later lookup of the same path.
 * All nine share a null parameter map, priority -1 and an extra of Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import net.pelsator.module.cost.provider.ChangeCostFunctionProvider;
import net.pelsator.module.cost.provider.CompletedCostFunctionProvider;
import net.pelsator.module.cost.provider.ContractCostFunctionProvider;
import net.pelsator.module.cost.provider.EstimateCostFunctionProvider;
import net.pelsator.module.cost.provider.PayCostFunctionProvider;
import net.pelsator.module.cost.provider.ReckonsCostFunctionProvider;
import net.pelsator.module.cost.provider.TargetCostFunctionProvider;
import net.pelsator.module.cost.provider.TenderFunctionProvider;
import net.pelsator.module.cost.provider.TreatyCostFunctionProvider;

public class ARouter$$Group$$cost implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // These paths differ only in their second segment, so the map holds nine separate keys.
    // Putting the same path twice would keep only the last metadata.
    atlas.put("/cost/change/function", RouteMeta.build(RouteType.PROVIDER, ChangeCostFunctionProvider.class, "/cost/change/function", "cost", null, -1, -2147483648));
    atlas.put("/cost/completed/function", RouteMeta.build(RouteType.PROVIDER, CompletedCostFunctionProvider.class, "/cost/completed/function", "cost", null, -1, -2147483648));
    atlas.put("/cost/contract/function", RouteMeta.build(RouteType.PROVIDER, ContractCostFunctionProvider.class, "/cost/contract/function", "cost", null, -1, -2147483648));
    atlas.put("/cost/estimate/function", RouteMeta.build(RouteType.PROVIDER, EstimateCostFunctionProvider.class, "/cost/estimate/function", "cost", null, -1, -2147483648));
    atlas.put("/cost/pay/function", RouteMeta.build(RouteType.PROVIDER, PayCostFunctionProvider.class, "/cost/pay/function", "cost", null, -1, -2147483648));
    atlas.put("/cost/reckons/function", RouteMeta.build(RouteType.PROVIDER, ReckonsCostFunctionProvider.class, "/cost/reckons/function", "cost", null, -1, -2147483648));
    atlas.put("/cost/target/function", RouteMeta.build(RouteType.PROVIDER, TargetCostFunctionProvider.class, "/cost/target/function", "cost", null, -1, -2147483648));
    // The tender class name lacks the Cost infix of its siblings, but it is registered the same
    // way and found by its path.
    atlas.put("/cost/tender/function", RouteMeta.build(RouteType.PROVIDER, TenderFunctionProvider.class, "/cost/tender/function", "cost", null, -1, -2147483648));
    atlas.put("/cost/treaty/function", RouteMeta.build(RouteType.PROVIDER, TreatyCostFunctionProvider.class, "/cost/treaty/function", "cost", null, -1, -2147483648));
  }
}
