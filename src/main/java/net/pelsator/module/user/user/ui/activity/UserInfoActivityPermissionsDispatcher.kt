/*
 * Runs moveToPhotoSelector only behind the CAMERA permission. If the permission is granted, it
 * runs at once. If a rationale is advised, the rationale is shown with a request object that can
 * proceed or cancel. Otherwise the permission is requested directly.
 */
package net.pelsator.module.user.user.ui.activity

import android.Manifest

import androidx.core.app.ActivityCompat

import permissions.dispatcher.PermissionUtils

internal const val REQUEST_MOVETOPHOTOSELECTOR = 4
internal val PERMISSION_MOVETOPHOTOSELECTOR = arrayOf(Manifest.permission.CAMERA)

fun UserInfoActivity.moveToPhotoSelectorWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_MOVETOPHOTOSELECTOR)) {
        moveToPhotoSelector()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_MOVETOPHOTOSELECTOR)) {
        showRationaleForCamera(UserInfoActivityMoveToPhotoSelectorPermissionRequest(this))
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_MOVETOPHOTOSELECTOR, REQUEST_MOVETOPHOTOSELECTOR)
    }
}

/**
 * Only request code 4 is handled; results with other codes are ignored.
 */
fun UserInfoActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_MOVETOPHOTOSELECTOR -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                moveToPhotoSelector()
            } else {
                // After a denial, a missing rationale flag means the system will no longer prompt,
                // so the never-ask message is shown instead of the plain denial.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_MOVETOPHOTOSELECTOR)) {
                    showNeverAskForCamera()
                } else {
                    showDeniedForCamera()
                }
            }
        }
    }
}
