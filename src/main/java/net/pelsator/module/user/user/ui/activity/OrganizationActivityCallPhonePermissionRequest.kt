/*
 * Holds one pending phone-call permission request for OrganizationActivity together with the
 * number to dial. proceed asks the system for the permission, grant dials through callPhone, and
 * cancel reports the denial.
 */
package net.pelsator.module.user.user.ui.activity

import androidx.core.app.ActivityCompat

import java.lang.ref.WeakReference

import permissions.dispatcher.GrantableRequest

class OrganizationActivityCallPhonePermissionRequest(target: OrganizationActivity, phoneNum: String) : GrantableRequest {

    /**
     * A weak reference lets a finished activity be freed; each method then returns silently.
     */
    private val weakTarget: WeakReference<OrganizationActivity>
    private val phoneNum:String

    init {
      this.weakTarget = WeakReference(target)
        this.phoneNum = phoneNum
    }

    override fun proceed() {
        val target = weakTarget.get() ?: return

        ActivityCompat.requestPermissions(target, PERMISSION_ORGANIZATION_CALLPHONE, REQUEST_ORGANIZATION_CALLPHONE)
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
