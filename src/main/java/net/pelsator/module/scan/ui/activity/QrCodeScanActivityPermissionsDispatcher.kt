/*
 * Runs QrCodeScanActivity.toInitCamera only once the camera permission is held, asking for it
 * first when needed, and routes the outcome to the activity's rationale, denied and never-ask
 * handlers.
 */
package net.pelsator.module.scan.ui.activity

import androidx.core.app.ActivityCompat

import permissions.dispatcher.PermissionUtils

internal const val REQUEST_TOINITCAMERA = 0

internal val PERMISSION_TOINITCAMERA = arrayOf("android.permission.CAMERA")

fun QrCodeScanActivity.toInitCameraWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_TOINITCAMERA)) {
        toInitCamera()
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_TOINITCAMERA)) {
            showRationaleForCamera(QrCodeScanActivityToInitCameraPermissionRequest(this))
        } else {
            ActivityCompat.requestPermissions(this, PERMISSION_TOINITCAMERA, REQUEST_TOINITCAMERA)
        }
    }
}

/**
 * Only REQUEST_TOINITCAMERA is handled; when denied with no rationale to show, Android will not
 * ask again, so the never-ask handler runs instead of the denied one.
 */
fun QrCodeScanActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_TOINITCAMERA -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                toInitCamera()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_TOINITCAMERA)) {
                    showNeverAskForCamera()
                } else {
                    showDeniedForCamera()
                }
            }
        }
        else -> {
        }
    }
}
