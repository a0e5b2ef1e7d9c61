/*
 * Runs initMap only after coarse and fine location access are granted. initMapWithPermissionCheck
 * calls initMap at once when both permissions are held. Otherwise it shows a rationale backed by
 * MaterialEntityFragmentInitMapPermissionRequest when the system advises one, or else requests the
 * permissions directly. The fragment must forward its results to onRequestPermissionsResult, which
 * acts only on REQUEST_INITMAP.
 */
package net.pelsator.module.model.material.fragment

import permissions.dispatcher.PermissionUtils

internal val PERMISSION_INITMAP = arrayOf("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")

internal val REQUEST_INITMAP = 1

fun MaterialEntityFragment.initMapWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(activity, *PERMISSION_INITMAP)) {
        initMap()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_INITMAP)) {
        showRationaleForCamera(MaterialEntityFragmentInitMapPermissionRequest(this))
    } else {
        PermissionUtils.requestPermissions(this, PERMISSION_INITMAP, REQUEST_INITMAP)
    }
}

/**
 * A denial paired with a false rationale flag is treated as the user choosing not to be asked
 * again, so the never-ask message is shown instead of the plain denial. Any other request code is
 * ignored.
 */
fun MaterialEntityFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) = when (requestCode) {
    REQUEST_INITMAP -> {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            initMap()
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_INITMAP)) {
            showNeverAskForCamera()
        } else {
            showDeniedForCamera()
        }
    }
    else -> {
    }
}
