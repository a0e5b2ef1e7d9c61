/*
 * Opens the document share sheet for the current selection, passing whether download-enabled
 * sharing is allowed, and stores the returned sheet in the fragment's shareDialog.
 */
package net.pelsator.module.document.ui.fragment

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetDialog

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.share.ShareUtils

class ShareClickListener : View.OnClickListener {

    internal val fragment: BaseDocumentFragment<*>

    constructor(fragment: BaseDocumentFragment<*>) {
        this.fragment = fragment
    }

    override
    fun onClick(view: View?) {
        var cando = fragment.getAdapter()!!.selectedDonwloadAuth
        // At the root level only admins may share with download rights
        if (YZTextUtils.isNull(fragment.getParentId())) {
            // Example: if the selection has download rights but the user is not an admin and the
            // view is at the root, cando becomes false.
            cando = cando and AppBaseCache.getInstance().isAdmin
        }
        fragment.shareDialog = ShareUtils.showDocumentShare(fragment.activity, cando, ShareCallBackListener(this)) as BottomSheetDialog
    }
}
