/*
 * Gates phone calls from OrganizationActivity behind the CALL_PHONE runtime permission. The check
 * function calls at once if the permission is held; otherwise it stores a pending request and
 * either shows a rationale or asks the system. The result handler then grants the pending request,
 * reports a never-ask refusal, or reports a denial. Both functions share the file-level pending
 * variable, so a result is only useful after a request made through the check.
 */
package net.pelsator.module.user.user.ui.activity

import androidx.core.app.ActivityCompat

import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

private var PENDING_CALLPHONE: GrantableRequest? = null

internal val REQUEST_ORGANIZATION_CALLPHONE = 1

internal val PERMISSION_ORGANIZATION_CALLPHONE = arrayOf("android.permission.CALL_PHONE")

fun OrganizationActivity.callPhoneWithPermissionCheck(phoneNum: String) {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_ORGANIZATION_CALLPHONE)) {
        callPhone(phoneNum)
    } else {

        PENDING_CALLPHONE = OrganizationActivityCallPhonePermissionRequest(this, phoneNum)

        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_ORGANIZATION_CALLPHONE)) {
            PENDING_CALLPHONE?.let {
                showRationaleForCallPhone(it)
            }
        } else {
            ActivityCompat.requestPermissions(this, PERMISSION_ORGANIZATION_CALLPHONE, REQUEST_ORGANIZATION_CALLPHONE)
        }
    }
}

fun OrganizationActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_ORGANIZATION_CALLPHONE -> {

            if (PermissionUtils.verifyPermissions(*grantResults)) {

                PENDING_CALLPHONE?.grant()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_ORGANIZATION_CALLPHONE)) {

                showNeverAskForCallPhone()
            } else {

                showDeniedForCallPhone()
            }

            // Cleared after every outcome so a later result for this code finds no stale request
            // to grant.
            PENDING_CALLPHONE = null
        }
    }

}
