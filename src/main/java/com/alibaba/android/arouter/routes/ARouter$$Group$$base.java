/*
 * Registers the base group: an image-preview screen as an activity, the same preview as a fragment
 * under a sub-path, and a video-preview activity. Lookup uses the exact path string, so
 * "/base/image_preview" and "/base/image_preview/fragment" resolve to different classes and route
 * types.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import net.pelsator.module.baseService.ui.imagepreview.ImagesPreviewActivity;
import net.pelsator.module.baseService.ui.imagepreview.ImagesPreviewFragment;
import net.pelsator.module.baseService.ui.video.VideoPreviewActivity;

public class ARouter$$Group$$base implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/base/image_preview", RouteMeta.build(RouteType.ACTIVITY, ImagesPreviewActivity.class, "/base/image_preview", "base", null, -1, -2147483648));
    atlas.put("/base/image_preview/fragment", RouteMeta.build(RouteType.FRAGMENT, ImagesPreviewFragment.class, "/base/image_preview/fragment", "base", null, -1, -2147483648));
    atlas.put("/base/video/preview", RouteMeta.build(RouteType.ACTIVITY, VideoPreviewActivity.class, "/base/video/preview", "base", null, -1, -2147483648));
  }
}
