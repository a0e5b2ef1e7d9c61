/*
 * Runs moveToSelectPhoto on a LayoutTableEditActivity only once the camera permission is held.
 * moveToSelectPhotoWithPermissionCheck either calls through at once or stores a pending request
 * holding max and activity. It then shows a rationale or asks the system.
 * onRequestPermissionsResult later grants that stored request or reports the denial, and then
 * clears it. The pending call sits in one file-level variable, so the check must run before the
 * result arrives, and a second check made before then replaces the first.
 */
package net.pelsator.module.sheet.ui.activity

import android.app.Activity
import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference
import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

private val PERMISSION_MOVETOSELECTPHOTO = arrayOf("android.permission.CAMERA")

private const val REQUEST_MOVETOSELECTPHOTO = 0

/**
 * Set only when the permission is missing, and read and cleared in onRequestPermissionsResult.
 */
private var PENDING_MOVETOSELECTPHOTO: GrantableRequest? = null

   fun  LayoutTableEditActivity.moveToSelectPhotoWithPermissionCheck(max: Int, activity: Activity) {
    val target = this
    if (PermissionUtils.hasSelfPermissions(target, *PERMISSION_MOVETOSELECTPHOTO)) {
        target.moveToSelectPhoto(max, activity)
    } else {
        PENDING_MOVETOSELECTPHOTO = LayoutTableEditActivityMoveToSelectPhotoPermissionRequest(target, max, activity)
        if (PermissionUtils.shouldShowRequestPermissionRationale(target, *PERMISSION_MOVETOSELECTPHOTO)) {
            PENDING_MOVETOSELECTPHOTO?.let { target.showRationaleForCamera(it) }
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_MOVETOSELECTPHOTO, REQUEST_MOVETOSELECTPHOTO)
        }
    }
}

fun LayoutTableEditActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_MOVETOSELECTPHOTO -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                // Granting replays moveToSelectPhoto with the max and activity saved when the
                // check was made.
                PENDING_MOVETOSELECTPHOTO?.grant()
            } else {
                // Any denial shows the same message, since there is no separate never-ask branch.
                showDeniedForCamera()
            }
            // Cleared after either outcome so a later result with this code finds nothing to
            // replay.
            PENDING_MOVETOSELECTPHOTO = null
        }
    }
}

private class LayoutTableEditActivityMoveToSelectPhotoPermissionRequest
(target: LayoutTableEditActivity, private val max: Int, activity: Activity) : GrantableRequest {

    // Weak references keep a finished activity from being held by the pending call; if either
    // referent is gone, each method returns without doing anything.
    private val weakTarget: WeakReference<LayoutTableEditActivity>

    private val weakActivity: WeakReference<Activity> = WeakReference(activity)

    init {
        weakTarget = WeakReference(target)
    }

    override fun proceed() {
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(target, PERMISSION_MOVETOSELECTPHOTO, REQUEST_MOVETOSELECTPHOTO)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.showDeniedForCamera()
    }

    override fun grant() {
        val target = weakTarget.get() ?: return
        val activity = weakActivity.get() ?: return
        target.moveToSelectPhoto(max,activity)
    }
}
