/*
 * Carries the user's answer to the location rationale shown by the permission dispatcher. proceed
 * asks for the same permissions under the same request code, and cancel reports the denial to the
 * fragment. The fragment is held only weakly, so both calls do nothing once it has been
 * garbage-collected.
 */
package net.pelsator.module.model.material.fragment

import java.lang.ref.WeakReference

import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils

internal class MaterialEntityFragmentInitMapPermissionRequest(target: MaterialEntityFragment) : PermissionRequest {
    private val weakTarget: WeakReference<MaterialEntityFragment> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        PermissionUtils.requestPermissions(target, PERMISSION_INITMAP, REQUEST_INITMAP)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.showDeniedForCamera()
    }
}
