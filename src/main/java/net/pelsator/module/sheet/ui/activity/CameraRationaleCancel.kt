/*
 * Negative-button listener for a camera permission rationale dialog: a click cancels the pending
 * PermissionRequest, so the permission is not requested.
 */
package net.pelsator.module.sheet.ui.activity

import androidx.appcompat.app.AppCompatDialog

import net.pelsator.lib.ui.yzdialog.YZDialogBuilder

import permissions.dispatcher.PermissionRequest

internal class CameraRationaleCancel(private val request: PermissionRequest) : YZDialogBuilder.OnNegativeClickListener {
    override fun onClick(dialog: AppCompatDialog?) {
        request.cancel()
    }
}
