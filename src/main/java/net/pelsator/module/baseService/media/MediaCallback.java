/*
 * Callback that receives the list of path strings produced by a media selection.
 */
package net.pelsator.module.baseService.media;

import java.util.List;

/**
 * 选择图片的回调
 */

public abstract interface MediaCallback {

  public void onResult(List<String> paths);
}
