/*
 * Gates QrcodeScanFragment's camera setup behind the CAMERA runtime permission.
 * toInitCameraWithPermissionCheck runs toInitCamera at once when granted, or else shows a
 * rationale holding a QrcodeScanFragmentToInitCameraPermissionRequest or asks the system directly.
 * The fragment must pass the system's answer to onRequestPermissionsResult.
 */
package net.pelsator.module.scan.ui.fragment

import android.Manifest

import permissions.dispatcher.PermissionUtils

internal const val REQUEST_TOINITCAMERA = 1

internal val PERMISSION_TOINITCAMERA = arrayOf(Manifest.permission.CAMERA)

fun QrcodeScanFragment.toInitCameraWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(activity, *PERMISSION_TOINITCAMERA)) {
        toInitCamera()
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_TOINITCAMERA)) {
            showRationaleForCamera(QrcodeScanFragmentToInitCameraPermissionRequest(this))
        } else {
            PermissionUtils.requestPermissions(this, PERMISSION_TOINITCAMERA, REQUEST_TOINITCAMERA)
        }
    }
}

fun QrcodeScanFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_TOINITCAMERA -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            toInitCamera()
        } else {
            // After a denial, Android offers no rationale when the user chose not to be asked
            // again.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_TOINITCAMERA)) {
                showNeverAskForCamera()
            } else {
                showDeniedForCamera()
            }
        }
        else -> {
        }
    }
}
