/*
 * Callback that receives the chosen file paths together with the isOriginal flag.
 */
package net.pelsator.lib.yzcomponet.imageselect;

import java.util.List;

/**
 * 图片选择回调接口
 */

public interface ImageSelectCallBack {
    void getPaths(List<String> path,boolean isOriginal);
}
