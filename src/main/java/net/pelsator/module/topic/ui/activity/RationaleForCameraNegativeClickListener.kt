/*
 * Negative-button handler for the RECORD_AUDIO rationale dialog; it calls request.cancel(), which
 * ends the PermissionsDispatcher request without asking the system.
 */
package net.pelsator.module.topic.ui.activity

import androidx.appcompat.app.AppCompatDialog

import net.pelsator.lib.ui.yzdialog.YZDialogBuilder

import permissions.dispatcher.PermissionRequest

internal class RationaleForCameraNegativeClickListener(private val request: PermissionRequest) : YZDialogBuilder.OnNegativeClickListener {

    override fun onClick(dialog: AppCompatDialog) {
        request.cancel()
    }
}
