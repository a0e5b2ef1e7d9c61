/*
 * Maps the attach group's paths to three activities and seven fragments in the router table passed
 * to loadInto. The activity routes cover download, list and preview. The seven routes under
 * /attach/preview/ each resolve to a fragment class, one per file kind, so a caller can fetch the
 * viewer for a given kind by path. Entries go into a Map, so the order of the put calls has no
 * effect on lookup.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import net.pelsator.module.attachment.ui.activity.FileDownloadActivity;
import net.pelsator.module.attachment.ui.activity.FilePreviewActivity;
import net.pelsator.module.attachment.ui.activity.FilesActivity;
import net.pelsator.module.attachment.ui.fragment.DWGViewFragment;
import net.pelsator.module.attachment.ui.fragment.HtmlFragment;
import net.pelsator.module.attachment.ui.fragment.ImageFragment;
import net.pelsator.module.attachment.ui.fragment.PDFViewFragment;
import net.pelsator.module.attachment.ui.fragment.TextFragment;
import net.pelsator.module.attachment.ui.fragment.VideoFragment;
import net.pelsator.module.attachment.ui.fragment.VoiceFragment;

public class ARouter$$Group$$attach implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/attach/download", RouteMeta.build(RouteType.ACTIVITY, FileDownloadActivity.class, "/attach/download", "attach", null, -1, -2147483648));
    atlas.put("/attach/list", RouteMeta.build(RouteType.ACTIVITY, FilesActivity.class, "/attach/list", "attach", null, -1, -2147483648));
    // /attach/preview and the longer /attach/preview/... paths are separate keys; lookup is by
    // exact path, so this activity route never answers for the fragment paths below.
    atlas.put("/attach/preview", RouteMeta.build(RouteType.ACTIVITY, FilePreviewActivity.class, "/attach/preview", "attach", null, -1, -2147483648));
    // Navigating to a FRAGMENT route builds a fresh instance of the class through reflection
    // instead of starting it. Each of these classes therefore needs a public no-argument
    // constructor, and the caller must attach the returned fragment itself.
    atlas.put("/attach/preview/dwg", RouteMeta.build(RouteType.FRAGMENT, DWGViewFragment.class, "/attach/preview/dwg", "attach", null, -1, -2147483648));
    atlas.put("/attach/preview/html", RouteMeta.build(RouteType.FRAGMENT, HtmlFragment.class, "/attach/preview/html", "attach", null, -1, -2147483648));
    atlas.put("/attach/preview/image", RouteMeta.build(RouteType.FRAGMENT, ImageFragment.class, "/attach/preview/image", "attach", null, -1, -2147483648));
    atlas.put("/attach/preview/pdf", RouteMeta.build(RouteType.FRAGMENT, PDFViewFragment.class, "/attach/preview/pdf", "attach", null, -1, -2147483648));
    atlas.put("/attach/preview/text", RouteMeta.build(RouteType.FRAGMENT, TextFragment.class, "/attach/preview/text", "attach", null, -1, -2147483648));
    atlas.put("/attach/preview/video", RouteMeta.build(RouteType.FRAGMENT, VideoFragment.class, "/attach/preview/video", "attach", null, -1, -2147483648));
    atlas.put("/attach/preview/voice", RouteMeta.build(RouteType.FRAGMENT, VoiceFragment.class, "/attach/preview/voice", "attach", null, -1, -2147483648));
  }
}
