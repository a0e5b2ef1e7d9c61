/*
 * Gates initMap behind the PERMISSION_INITMAP permissions. The check runs initMap at once, shows a
 * rationale, or asks the system, and the result handler then routes the system's answer.
 */
package net.pelsator.module.model.material.activity

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils


fun BaseMaterialApprovalActivity.initMapWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_INITMAP)) {
        initMap()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_INITMAP)) {
        showRationaleForCamera(BaseMaterialApprovalActivityInitMapPermissionRequest(this))
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_INITMAP, REQUEST_INITMAP)
    }
}

/**
 * Request codes other than REQUEST_INITMAP are ignored.
 */
fun BaseMaterialApprovalActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_INITMAP -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            initMap()
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_INITMAP)) {
            showNeverAskForCamera()
        } else {
            showDeniedForCamera()
        }
    }
}
