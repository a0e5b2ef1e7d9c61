/*
 * Lets a pending rationale prompt later resume the permission request or report denial, holding
 * the fragment only weakly so the prompt does not keep it alive.
 */
package net.pelsator.module.model.material.fragment

import java.lang.ref.WeakReference

import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils

internal class MaterialScanWaitFragmentInitMapPermissionRequest(target: MaterialScanWaitFragment) : PermissionRequest {
    private val weakTarget: WeakReference<MaterialScanWaitFragment> = WeakReference(target)

    override fun proceed() {
        // A collected fragment makes this a no-op.
        val target = weakTarget.get() ?: return
        PermissionUtils.requestPermissions(target, PERMISSION_INITMAP, REQUEST_INITMAP)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.showDeniedForCamera()
    }

}
