/*
 * Forwards a chosen share target, with its index and flag, to the fragment's creatFilesUrl,
 * reaching the fragment through the ShareClickListener that created it.
 */
package net.pelsator.module.document.ui.fragment

import com.google.android.material.bottomsheet.BottomSheetDialog

import net.pelsator.lib.share.ShareType
import net.pelsator.lib.share.ShareUtils

class ShareCallBackListener(clickEvent: ShareClickListener) : ShareUtils.ShareCallBack{

    private val outer: ShareClickListener

    init {
        this.outer = clickEvent
    }

    override fun onShare(dialog: BottomSheetDialog?, type: ShareType?, index: Int, flag: Boolean) {
        // type is asserted non-null.
        outer.fragment.creatFilesUrl(index, type!!, flag)
    }
}
