/*
 * Loads the document group into the router table. It holds four activities for listing, selecting,
 * associating and downloading documents, two fragments for entity and mixin views, and two
 * providers, one for data and one for functions. Each route's group argument is "document",
 * matching the first segment of its path, so all eight become available together once this group
 * is loaded.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import net.pelsator.module.document.provider.DocumentDataProvider;
import net.pelsator.module.document.provider.DocumentFunctionProvider;
import net.pelsator.module.document.resource.entity.ui.EntityDocumentFragment;
import net.pelsator.module.document.resource.mixin.ui.MixinsDocumentFragment;
import net.pelsator.module.document.ui.activity.DocumentAssociateActivity;
import net.pelsator.module.document.ui.activity.DocumentDownloadActivity;
import net.pelsator.module.document.ui.activity.DocumentSelectActivity;
import net.pelsator.module.document.ui.activity.DocumentsActivity;

public class ARouter$$Group$$document implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/document/associate/list", RouteMeta.build(RouteType.ACTIVITY, DocumentAssociateActivity.class, "/document/associate/list", "document", null, -1, -2147483648));
    // Provider paths here share no common suffix; /document/data/provider and /document/function
    // are distinct keys for distinct classes.
    atlas.put("/document/data/provider", RouteMeta.build(RouteType.PROVIDER, DocumentDataProvider.class, "/document/data/provider", "document", null, -1, -2147483648));
    atlas.put("/document/download", RouteMeta.build(RouteType.ACTIVITY, DocumentDownloadActivity.class, "/document/download", "document", null, -1, -2147483648));
    // The two fragment routes hand a new fragment instance back to the caller, who must attach it
    // to a host.
    atlas.put("/document/entity", RouteMeta.build(RouteType.FRAGMENT, EntityDocumentFragment.class, "/document/entity", "document", null, -1, -2147483648));
    atlas.put("/document/function", RouteMeta.build(RouteType.PROVIDER, DocumentFunctionProvider.class, "/document/function", "document", null, -1, -2147483648));
    atlas.put("/document/list", RouteMeta.build(RouteType.ACTIVITY, DocumentsActivity.class, "/document/list", "document", null, -1, -2147483648));
    atlas.put("/document/mixin", RouteMeta.build(RouteType.FRAGMENT, MixinsDocumentFragment.class, "/document/mixin", "document", null, -1, -2147483648));
    atlas.put("/document/select", RouteMeta.build(RouteType.ACTIVITY, DocumentSelectActivity.class, "/document/select", "document", null, -1, -2147483648));
  }
}
