/*
 * Positive-button handler for the camera rationale dialog. It proceeds with the pending
 * PermissionsDispatcher request so the permission flow continues.
 */
package net.pelsator.lib.associate.ui.fragment

import androidx.appcompat.app.AppCompatDialog

import net.pelsator.lib.ui.yzdialog.YZDialogBuilder

import permissions.dispatcher.PermissionRequest

internal class RationaleProceedClickListener(private val request: PermissionRequest) : YZDialogBuilder.OnPositiveClickListener {

    override fun onClick(baseDialog: AppCompatDialog?) {
        request.proceed()
    }
}
