/*
 * Gates initMap behind the PERMISSION_INITMAP permissions. If they are already granted, initMap is
 * called directly; otherwise either a rationale is shown or the system request is made. The result
 * callback then routes the REQUEST_INITMAP answer back to initMap or to a denial message.
 */
package net.pelsator.module.model.material.fragment

import permissions.dispatcher.PermissionUtils

fun MaterialScanWaitFragment.initMapWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(activity, *PERMISSION_INITMAP)) {
        initMap()
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_INITMAP)) {
            showRationaleForCamera(MaterialScanWaitFragmentInitMapPermissionRequest(this))
        } else {
            PermissionUtils.requestPermissions(this, PERMISSION_INITMAP, REQUEST_INITMAP)
        }
    }
}

fun MaterialScanWaitFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_INITMAP -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                initMap()
            } else {
                // After a denial, a false rationale flag picks the never-ask message; otherwise
                // the plain denied message is shown.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_INITMAP)) {
                    showNeverAskForCamera()
                } else {
                    showDeniedForCamera()
                }
            }
        }
    }
}
