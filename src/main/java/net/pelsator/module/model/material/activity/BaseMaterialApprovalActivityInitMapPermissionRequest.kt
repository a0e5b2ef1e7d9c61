/*
 * Wraps a BaseMaterialApprovalActivity in a PermissionRequest that a rationale prompt can resume:
 * proceed asks Android for the map permissions, and cancel shows the denied message.
 */
package net.pelsator.module.model.material.activity

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

internal class BaseMaterialApprovalActivityInitMapPermissionRequest(target: BaseMaterialApprovalActivity) : PermissionRequest {
    /**
     * Held weakly so a pending prompt does not keep a closed activity alive, and both callbacks do
     * nothing once it is gone.
     */
    private val weakTarget: WeakReference<BaseMaterialApprovalActivity>

    init {
        this.weakTarget = WeakReference(target)
    }

    override fun proceed() {
        val target = this.weakTarget.get()
        target?.let {ActivityCompat.requestPermissions(target, PERMISSION_INITMAP, REQUEST_INITMAP)  }
    }

    override fun cancel() {
        val target = this.weakTarget.get()
        target?.let {target.showDeniedForCamera()}
    }
}
