/*
 * Gates phone calls from OrganizationSearchActivity behind the CALL_PHONE runtime permission,
 * keeping the number to dial in a pending request held in a file-level variable. The check
 * function either calls at once, hands the request to a rationale, or asks the system with request
 * code 3. The result handler then grants, reports a never-ask refusal or reports a denial, and
 * clears the pending request in every case.
 */
package net.pelsator.module.user.user.ui.activity

import androidx.core.app.ActivityCompat

import java.lang.ref.WeakReference

import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

private var PENDING_CALLPHONE: GrantableRequest? = null

private val REQUEST_CALLPHONE = 3

private val PERMISSION_CALLPHONE = arrayOf("android.permission.CALL_PHONE")

fun OrganizationSearchActivity.callPhoneWithPermissionCheck(phoneNum: String) {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_CALLPHONE)) {
        callPhone(phoneNum)
    } else {

        PENDING_CALLPHONE = OrganizationSearchActivityCallPhonePermissionRequest(this, phoneNum)

        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CALLPHONE)) {
            PENDING_CALLPHONE?.let {
                showRationaleForCallPhone(it)
            }
        } else {

            ActivityCompat.requestPermissions(this, PERMISSION_CALLPHONE, REQUEST_CALLPHONE)
        }
    }
}

fun OrganizationSearchActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_CALLPHONE -> {

            if (PermissionUtils.verifyPermissions(*grantResults)) {

                PENDING_CALLPHONE?.grant()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CALLPHONE)) {

                showNeverAskForCallPhone()
            } else {

                showDeniedForCallPhone()
            }

            PENDING_CALLPHONE = null
        }
    }

}

/**
 * Given to the rationale UI. proceed asks the system again with the same code, cancel shows the
 * denial, and grant places the call with the stored number.
 */
private class OrganizationSearchActivityCallPhonePermissionRequest(target: OrganizationSearchActivity, private val phoneNum: String) : GrantableRequest {

    /**
     * Held weakly so a pending request does not keep a finished activity alive. Each method
     * silently does nothing once the activity has been collected.
     */
    private val weakTarget: WeakReference<OrganizationSearchActivity> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(target, PERMISSION_CALLPHONE, REQUEST_CALLPHONE)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.showDeniedForCallPhone()
    }

    override fun grant() {
        val target = weakTarget.get() ?: return
        target.callPhone(phoneNum)
    }
}
