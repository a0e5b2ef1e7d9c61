/*
 * Registers the "model" group's routes with ARouter. loadInto writes eighteen entries into the
 * route map it is given. Each entry is keyed by a path and holds a RouteMeta naming the target
 * class and its kind: fourteen are activities, /model/current is a fragment, and /model/module,
 * /model/provider and /model/sync are provider services. ARouter fills the map when a /model path
 * is first resolved, then matches navigation requests against the exact path strings.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import net.pelsator.module.model.component.activity.ComponentActivity;
import net.pelsator.module.model.component.activity.ComponentContrastActivity;
import net.pelsator.module.model.material.activity.MaterialBillsActivity;
import net.pelsator.module.model.material.activity.MaterialStatisticActivity;
import net.pelsator.module.model.material.activity.MaterialsBillDetailActivity;
import net.pelsator.module.model.material.activity.MaterialsScanDetailActivity;
import net.pelsator.module.model.provider.ModelFunctionProvider;
import net.pelsator.module.model.provider.ModelProvider;
import net.pelsator.module.model.provider.ModelSyncProvider;
import net.pelsator.module.model.ui.activity.EntitiesActivity;
import net.pelsator.module.model.ui.activity.ModelAssociateEntityActivity;
import net.pelsator.module.model.ui.activity.ModelSelectActivity;
import net.pelsator.module.model.ui.activity.ModelViewActivity;
import net.pelsator.module.model.ui.activity.ModelsActivity;
import net.pelsator.module.model.ui.activity.SelectionSetGroupActivity;
import net.pelsator.module.model.ui.activity.viewport.ModelViewPortDetailActivity;
import net.pelsator.module.model.ui.activity.viewport.ModelViewPortsSelectActivity;
import net.pelsator.module.model.ui.fragment.CurrentModelFragment;

/**
 * The class has no fields, so each call only adds entries. Calling it twice on the same map
 * rewrites the same eighteen keys with new RouteMeta objects.
 */
public class ARouter$$Group$$model implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key and the path argument must be the same string, and the group argument must equal
    // the first path segment; change one without the others and lookups for this path stop
    // matching. The null argument records no typed parameters. The last two arguments set priority
    // to -1 and extra to Integer.MIN_VALUE, as in every entry here.
    atlas.put("/model/component", RouteMeta.build(RouteType.ACTIVITY, ComponentActivity.class, "/model/component", "model", null, -1, -2147483648));
    atlas.put("/model/component/contrast", RouteMeta.build(RouteType.ACTIVITY, ComponentContrastActivity.class, "/model/component/contrast", "model", null, -1, -2147483648));
    // A FRAGMENT route makes navigation return a new fragment instance instead of starting a
    // screen, so the caller must attach it itself.
    atlas.put("/model/current", RouteMeta.build(RouteType.FRAGMENT, CurrentModelFragment.class, "/model/current", "model", null, -1, -2147483648));
    // Paths do not follow the package layout: the material screens are reached through
    // /model/detail, /model/material, /model/scan/detail and /model/statistic.
    atlas.put("/model/detail", RouteMeta.build(RouteType.ACTIVITY, MaterialsBillDetailActivity.class, "/model/detail", "model", null, -1, -2147483648));
    atlas.put("/model/entities", RouteMeta.build(RouteType.ACTIVITY, EntitiesActivity.class, "/model/entities", "model", null, -1, -2147483648));
    atlas.put("/model/list", RouteMeta.build(RouteType.ACTIVITY, ModelsActivity.class, "/model/list", "model", null, -1, -2147483648));
    atlas.put("/model/material", RouteMeta.build(RouteType.ACTIVITY, MaterialBillsActivity.class, "/model/material", "model", null, -1, -2147483648));
    atlas.put("/model/modelview", RouteMeta.build(RouteType.ACTIVITY, ModelViewActivity.class, "/model/modelview", "model", null, -1, -2147483648));
    // For a PROVIDER route, navigation yields a service object instead of a screen, and ARouter
    // keeps one instance per provider class.
    atlas.put("/model/module", RouteMeta.build(RouteType.PROVIDER, ModelFunctionProvider.class, "/model/module", "model", null, -1, -2147483648));
    atlas.put("/model/provider", RouteMeta.build(RouteType.PROVIDER, ModelProvider.class, "/model/provider", "model", null, -1, -2147483648));
    atlas.put("/model/scan/detail", RouteMeta.build(RouteType.ACTIVITY, MaterialsScanDetailActivity.class, "/model/scan/detail", "model", null, -1, -2147483648));
    atlas.put("/model/select", RouteMeta.build(RouteType.ACTIVITY, ModelSelectActivity.class, "/model/select", "model", null, -1, -2147483648));
    atlas.put("/model/selectionset", RouteMeta.build(RouteType.ACTIVITY, SelectionSetGroupActivity.class, "/model/selectionset", "model", null, -1, -2147483648));
    atlas.put("/model/show/entity", RouteMeta.build(RouteType.ACTIVITY, ModelAssociateEntityActivity.class, "/model/show/entity", "model", null, -1, -2147483648));
    atlas.put("/model/statistic", RouteMeta.build(RouteType.ACTIVITY, MaterialStatisticActivity.class, "/model/statistic", "model", null, -1, -2147483648));
    // Map.put replaces any earlier value under the same key, so if another loadInto also wrote
    // /model/sync into this map, the later call wins.
    atlas.put("/model/sync", RouteMeta.build(RouteType.PROVIDER, ModelSyncProvider.class, "/model/sync", "model", null, -1, -2147483648));
    atlas.put("/model/viewport/detail", RouteMeta.build(RouteType.ACTIVITY, ModelViewPortDetailActivity.class, "/model/viewport/detail", "model", null, -1, -2147483648));
    atlas.put("/model/viewports/select", RouteMeta.build(RouteType.ACTIVITY, ModelViewPortsSelectActivity.class, "/model/viewports/select", "model", null, -1, -2147483648));
  }
}
