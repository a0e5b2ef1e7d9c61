/*
 * Fills the contactsheet group with three activity routes and one provider route. Only the detail
 * route declares a typed parameter map; the router uses it for the KEY_ID value when that screen
 * is opened from a URI.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

import net.pelsator.module.contactsheet.provider.ContactSheetFunctionProvider;
import net.pelsator.module.contactsheet.ui.activity.ContactSheetCreateActivity;
import net.pelsator.module.contactsheet.ui.activity.ContactSheetDetailActivity;
import net.pelsator.module.contactsheet.ui.activity.ContactSheetsActivity;

public class ARouter$$Group$$contactsheet implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The parameter map is an anonymous HashMap subclass filled in its instance initializer. The
    // value 8 is the library's type code for KEY_ID, used to convert that URI query parameter into
    // a typed extra before the activity starts.
    atlas.put("/contactsheet/detail", RouteMeta.build(RouteType.ACTIVITY, ContactSheetDetailActivity.class, "/contactsheet/detail", "contactsheet", new HashMap<String, Integer>(){{put("KEY_ID", 8); }}, -1, -2147483648));
    atlas.put("/contactsheet/function", RouteMeta.build(RouteType.PROVIDER, ContactSheetFunctionProvider.class, "/contactsheet/function", "contactsheet", null, -1, -2147483648));
    atlas.put("/contactsheet/list", RouteMeta.build(RouteType.ACTIVITY, ContactSheetsActivity.class, "/contactsheet/list", "contactsheet", null, -1, -2147483648));
    atlas.put("/contactsheet/module/create", RouteMeta.build(RouteType.ACTIVITY, ContactSheetCreateActivity.class, "/contactsheet/module/create", "contactsheet", null, -1, -2147483648));
  }
}
