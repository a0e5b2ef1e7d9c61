/*
 * Gates initMap behind the two location permissions. If they are granted, initMap runs at once. If
 * a rationale is advised, it is shown with a request object. Otherwise the system is asked
 * directly. The activity must forward its permission results to onRequestPermissionsResult.
 */
package net.pelsator.module.model.material.activity

import androidx.core.app.ActivityCompat

import permissions.dispatcher.PermissionUtils

internal val PERMISSION_INITMAP: Array<String> = arrayOf("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")

/**
 * This request code is shared with the request object, and any other code is ignored.
 */
internal const val REQUEST_INITMAP: Int = 3

fun MaterialsBillDetailActivity.initMapWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_INITMAP)) {
        initMap()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_INITMAP)) {
        showRationaleForCamera(MaterialsBillDetailActivityInitMapPermissionRequest(this))
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_INITMAP, REQUEST_INITMAP)
    }
}

fun MaterialsBillDetailActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_INITMAP -> {
            // initMap runs only when every requested permission was granted.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                initMap()
            } else {
                // After a denial, a rationale that is no longer advised means the user chose not
                // to be asked again.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_INITMAP)) {
                    showNeverAskForCamera()
                } else {
                    showDeniedForCamera()
                }
            }
        }
    }
}
