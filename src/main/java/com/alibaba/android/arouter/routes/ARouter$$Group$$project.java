/*
 * Registers the seven routes of the "project" group. Every one is a PROVIDER entry, so none of
 * these paths opens a screen; each resolves to a service object. ARouter fills its route map from
 * here the first time a /project path is looked up. Keys may be nested to any depth, such as
 * /project/notification/function, because matching compares whole strings.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import net.pelsator.module.user.provider.ProjectCardProvider;
import net.pelsator.module.user.provider.ProjectFunctionProvider;
import net.pelsator.module.user.provider.ProjectFunctionSyncProvider;
import net.pelsator.module.user.provider.ProjectNotificationProvider;
import net.pelsator.module.user.provider.ProjectProvider;
import net.pelsator.module.user.provider.ProjectSyncProvider;
import net.pelsator.module.user.provider.ProjectTodoProvider;

public class ARouter$$Group$$project implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each key here is a distinct string, so the seven put calls never overwrite one another
    // within this map.
    atlas.put("/project/card", RouteMeta.build(RouteType.PROVIDER, ProjectCardProvider.class, "/project/card", "project", null, -1, -2147483648));
    atlas.put("/project/function/sync", RouteMeta.build(RouteType.PROVIDER, ProjectFunctionSyncProvider.class, "/project/function/sync", "project", null, -1, -2147483648));
    // The middle segment "module" only distinguishes the key; only the first segment, project,
    // must match the group argument.
    atlas.put("/project/module/function", RouteMeta.build(RouteType.PROVIDER, ProjectFunctionProvider.class, "/project/module/function", "project", null, -1, -2147483648));
    atlas.put("/project/notification/function", RouteMeta.build(RouteType.PROVIDER, ProjectNotificationProvider.class, "/project/notification/function", "project", null, -1, -2147483648));
    atlas.put("/project/provider", RouteMeta.build(RouteType.PROVIDER, ProjectProvider.class, "/project/provider", "project", null, -1, -2147483648));
    // /project/sync and /project/function/sync point to different provider classes, so a caller
    // must pick the exact path of the service it needs.
    atlas.put("/project/sync", RouteMeta.build(RouteType.PROVIDER, ProjectSyncProvider.class, "/project/sync", "project", null, -1, -2147483648));
    atlas.put("/project/todo/function", RouteMeta.build(RouteType.PROVIDER, ProjectTodoProvider.class, "/project/todo/function", "project", null, -1, -2147483648));
  }
}
