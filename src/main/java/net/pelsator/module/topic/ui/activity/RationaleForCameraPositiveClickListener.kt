/*
 * Positive-button handler for the RECORD_AUDIO rationale dialog; it calls request.proceed(), so
 * PermissionsDispatcher goes on to show the system permission prompt.
 */
package net.pelsator.module.topic.ui.activity

import androidx.appcompat.app.AppCompatDialog

import net.pelsator.lib.ui.yzdialog.YZDialogBuilder

import permissions.dispatcher.PermissionRequest

internal class RationaleForCameraPositiveClickListener(private val request: PermissionRequest) : YZDialogBuilder.OnPositiveClickListener {

    override fun onClick(dialog: AppCompatDialog) {
        request.proceed()
    }
}
