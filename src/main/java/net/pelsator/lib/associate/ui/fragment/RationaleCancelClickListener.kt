/*
 * Negative-button handler for the camera rationale dialog. It cancels the pending
 * PermissionsDispatcher request, which ends the permission flow.
 */
package net.pelsator.lib.associate.ui.fragment

import androidx.appcompat.app.AppCompatDialog

import net.pelsator.lib.ui.yzdialog.YZDialogBuilder

import permissions.dispatcher.PermissionRequest

internal class RationaleCancelClickListener(private val request: PermissionRequest) : YZDialogBuilder.OnNegativeClickListener {
    override fun onClick(baseDialog: AppCompatDialog?) {
        request.cancel()
    }
}
