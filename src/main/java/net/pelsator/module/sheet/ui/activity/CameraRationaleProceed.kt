/*
 * Positive-button listener for a camera permission rationale dialog: a click calls proceed() on
 * the pending PermissionRequest, so the system permission prompt continues.
 */
package net.pelsator.module.sheet.ui.activity

import androidx.appcompat.app.AppCompatDialog

import net.pelsator.lib.ui.yzdialog.YZDialogBuilder

import permissions.dispatcher.PermissionRequest

internal class CameraRationaleProceed(private val request: PermissionRequest) : YZDialogBuilder.OnPositiveClickListener {
    override fun onClick(dialog: AppCompatDialog?) {
        request.proceed()
    }
}
