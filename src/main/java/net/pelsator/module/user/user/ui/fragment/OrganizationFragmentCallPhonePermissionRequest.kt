/*
 * Holds one pending CALL_PHONE request for OrganizationFragment together with the number to dial,
 * so that the rationale dialog and the permission result can later resume the call or abandon it.
 */
package net.pelsator.module.user.user.ui.fragment

import java.lang.ref.WeakReference

import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

internal class OrganizationFragmentCallPhonePermissionRequest(target: OrganizationFragment, private val phoneNum: String) : GrantableRequest {
    /**
     * A weak reference lets the fragment be collected while the request waits; in that case each
     * method returns without acting.
     */
    private val weakTarget: WeakReference<OrganizationFragment> = WeakReference(target)
    override fun proceed() {
        val target: OrganizationFragment? = weakTarget.get() ?: return
        PermissionUtils.requestPermissions(target, PERMISSION_CALLPHONE, REQUEST_CALLPHONE)
    }
    override fun cancel() {
        val target: OrganizationFragment? = weakTarget.get() ?: return
        target!!.showDeniedForCallPhone()
    }
    override fun grant() {
        val target: OrganizationFragment? = weakTarget.get() ?: return
        target!!.callPhone(phoneNum)
    }
}
