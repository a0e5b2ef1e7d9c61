/*
 * Runs moveToSelectPhoto only once the CAMERA permission is granted. The check function calls it
 * straight away when the permission is already granted. Otherwise it either shows a rationale,
 * passing a request object, or asks the system with request code 4. The fragment must forward its
 * own permission callback to onRequestPermissionsResult to finish the flow.
 */
package net.pelsator.module.sheet.ui.fragment

import permissions.dispatcher.PermissionUtils

internal val REQUEST_MOVETOSELECTPHOTO = 4

internal val PERMISSION_MOVETOSELECTPHOTO = arrayOf("android.permission.CAMERA")

fun SheetMediaFragment.moveToSelectPhotoWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this.activity, *PERMISSION_MOVETOSELECTPHOTO)) {
        this.moveToSelectPhoto()
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_MOVETOSELECTPHOTO)) {
            this.showRationaleForCamera(SheetMediaFragmentMoveToSelectPhotoPermissionRequest(this))
        } else {
            PermissionUtils.requestPermissions(this, PERMISSION_MOVETOSELECTPHOTO, REQUEST_MOVETOSELECTPHOTO)
        }
    }
}

fun SheetMediaFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    // Other request codes are ignored, so only results for code 4 reach the camera handlers.
    if (requestCode == REQUEST_MOVETOSELECTPHOTO) {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            this.moveToSelectPhoto()
        } else {
            // Denied permanently if no rationale may be shown any more
            if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_MOVETOSELECTPHOTO)) {
                this.showNeverAskForCamera()
            } else {
                this.showDeniedForCamera()
            }
        }
    }
}
