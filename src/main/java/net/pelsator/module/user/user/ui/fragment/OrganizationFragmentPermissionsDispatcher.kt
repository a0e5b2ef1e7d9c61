/*
 * Checks CALL_PHONE before OrganizationFragment dials and routes the permission result back to the
 * fragment's annotated callbacks. The waiting request is kept in a single file-level slot between
 * those two calls.
 */
package net.pelsator.module.user.user.ui.fragment

import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

internal val PERMISSION_CALLPHONE = arrayOf("android.permission.CALL_PHONE")
internal const val REQUEST_CALLPHONE = 2
/**
 * One slot is shared by every fragment instance, so a new check replaces any earlier pending
 * request.
 */
private var PENDING_CALLPHONE: GrantableRequest? = null
fun OrganizationFragment.callPhoneWithPermissionCheck(phoneNum: String) {
    val context = this.activity
    if (PermissionUtils.hasSelfPermissions(context, *PERMISSION_CALLPHONE)) {
        callPhone(phoneNum)
    } else {
        PENDING_CALLPHONE = OrganizationFragmentCallPhonePermissionRequest(this, phoneNum)
        when {
            // When a rationale is due, the request is not sent yet; the fragment's dialog decides
            // through proceed or cancel.
            PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CALLPHONE) -> PENDING_CALLPHONE?.run { showRationaleForCallPhone(this) }
            else -> PermissionUtils.requestPermissions(this, PERMISSION_CALLPHONE, REQUEST_CALLPHONE)
        }
    }
}
fun OrganizationFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_CALLPHONE -> {
            when {
                PermissionUtils.verifyPermissions(*grantResults) -> PENDING_CALLPHONE?.run { grant() }
                // A denial with no rationale due is treated as "never ask again".
                !PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CALLPHONE) -> showNeverAskForCallPhone()
                else -> showDeniedForCallPhone()
            }
            // The slot is cleared after any result for this request code, so a later result cannot
            // reuse the old number.
            PENDING_CALLPHONE = null
        }
    }
}
