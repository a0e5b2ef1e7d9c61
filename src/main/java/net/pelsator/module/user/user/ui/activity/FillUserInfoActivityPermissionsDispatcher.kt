/*
 * Opens the photo selector only once the camera permission is held. Without it, either a rationale
 * is shown or the system request is sent under request code 0. The result handler then opens the
 * selector on grant, or reports the denial as permanent or one-off.
 */
package net.pelsator.module.user.user.ui.activity

import androidx.core.app.ActivityCompat

import permissions.dispatcher.PermissionUtils

internal val PERMISSION_FILLUSERINFO_MOVETOPHOTOSELECTOR = arrayOf("android.permission.CAMERA")

fun FillUserInfoActivity.moveToPhotoSelectorWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_FILLUSERINFO_MOVETOPHOTOSELECTOR)) {
        moveToPhotoSelector()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_FILLUSERINFO_MOVETOPHOTOSELECTOR)) {
        showRationaleForCamera(FillUserInfoActivityMoveToPhotoSelectorPermissionRequest(this))
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_FILLUSERINFO_MOVETOPHOTOSELECTOR, REQUEST_FILLUSERINFO_MOVETOPHOTOSELECTOR)
    }
}

/**
 * The result handler matches this code to the request; results with any other code are ignored.
 */
internal val REQUEST_FILLUSERINFO_MOVETOPHOTOSELECTOR = 0

fun FillUserInfoActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_FILLUSERINFO_MOVETOPHOTOSELECTOR -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                moveToPhotoSelector()
            } else {
                // After a denial, no rationale being due means the user blocked further prompts.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_FILLUSERINFO_MOVETOPHOTOSELECTOR)) {
                    showNeverAskForCamera()
                } else {
                    showDeniedForCamera()
                }
            }
        }
    }
}
