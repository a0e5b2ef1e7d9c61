/*
 * Holds the user info activity only through a weak reference, so a pending camera rationale does
 * not keep it alive. proceed asks for the camera permission again with the shared request code,
 * and cancel shows the denied message. Both do nothing once the activity is gone.
 */
package net.pelsator.module.user.user.ui.activity

import androidx.core.app.ActivityCompat

import java.lang.ref.WeakReference

import permissions.dispatcher.PermissionRequest

internal class UserInfoActivityMoveToPhotoSelectorPermissionRequest(target: UserInfoActivity) : PermissionRequest {
    private val weakTarget: WeakReference<UserInfoActivity> = WeakReference(target)
    override fun proceed() {
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(target, PERMISSION_MOVETOPHOTOSELECTOR, REQUEST_MOVETOPHOTOSELECTOR)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.showDeniedForCamera()
    }

}
