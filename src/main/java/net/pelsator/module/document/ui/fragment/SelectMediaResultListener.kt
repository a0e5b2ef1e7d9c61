/*
 * Receives the paths from the image selector and passes them to the fragment's
 * uploadFilesWithCheck; the flag argument is not used.
 */
package net.pelsator.module.document.ui.fragment

import net.pelsator.lib.yzcomponet.imageselect.ImageSelectCallBack

class SelectMediaResultListener internal constructor(private val outer: SelectMediaListener) : ImageSelectCallBack {

    override fun getPaths(list: List<String>, flag: Boolean) {
        outer.fragment.uploadFilesWithCheck(list)
    }
}
