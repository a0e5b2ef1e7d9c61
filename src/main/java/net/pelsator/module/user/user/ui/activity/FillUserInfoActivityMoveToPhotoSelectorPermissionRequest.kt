/*
 * Holds a pending permission request for FillUserInfoActivity's photo selector through a weak
 * reference, so the request does not keep a finished activity alive. proceed asks the system for
 * the permissions, and cancel shows the denied-camera message. Each does nothing once the activity
 * is gone.
 */
package net.pelsator.module.user.user.ui.activity

import androidx.core.app.ActivityCompat

import java.lang.ref.WeakReference

import permissions.dispatcher.PermissionRequest

class FillUserInfoActivityMoveToPhotoSelectorPermissionRequest(target: FillUserInfoActivity) : PermissionRequest {
    private val weakTarget: WeakReference<FillUserInfoActivity>

    init {
        this.weakTarget = WeakReference(target)
    }

    override fun proceed() {
        val target = this.weakTarget.get() ?: return
        ActivityCompat.requestPermissions(target, PERMISSION_FILLUSERINFO_MOVETOPHOTOSELECTOR, REQUEST_FILLUSERINFO_MOVETOPHOTOSELECTOR)
    }

    override fun cancel() {
        val target = this.weakTarget.get() ?: return
        target.showDeniedForCamera()
    }
}
