/*
 * Positive-button listener for a rationale dialog: pressing it calls proceed on the pending
 * PermissionRequest, which continues the permission request.
 */
package net.pelsator.module.hotwork.ui.fragment

import androidx.appcompat.app.AppCompatDialog
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder
import permissions.dispatcher.PermissionRequest

internal class RationaleProceedClickListener(private val request: PermissionRequest) : YZDialogBuilder.OnPositiveClickListener {
    override fun onClick(dialog: AppCompatDialog) {
        request.proceed()
    }


}
