/*
 * Negative-button listener for a rationale dialog: pressing it cancels the pending
 * PermissionRequest instead of continuing it.
 */
package net.pelsator.module.hotwork.ui.fragment

import androidx.appcompat.app.AppCompatDialog
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder
import permissions.dispatcher.PermissionRequest

internal class RationaleCancelClickListener(private val request: PermissionRequest) : YZDialogBuilder.OnNegativeClickListener {
    override fun onClick(dialog: AppCompatDialog) {
        request.cancel()
    }

}
