/*
 * Negative-button handler for a camera permission rationale dialog that cancels the stored
 * request, which must be assigned before any click.
 */
package net.pelsator.lib.associate.ui.fragment

import androidx.appcompat.app.AppCompatDialog

import net.pelsator.lib.ui.yzdialog.YZDialogBuilder

import permissions.dispatcher.PermissionRequest

class CameraRationaleCancelListener:YZDialogBuilder.OnNegativeClickListener{
    lateinit var request: PermissionRequest

    override fun onClick(dialog: AppCompatDialog) {
            request.cancel()
    }
}
