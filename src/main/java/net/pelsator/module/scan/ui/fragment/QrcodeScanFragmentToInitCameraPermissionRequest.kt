/*
 * Resumes or drops the camera permission request after QrcodeScanFragment has shown its rationale.
 */
package net.pelsator.module.scan.ui.fragment

import java.lang.ref.WeakReference

import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils

internal class QrcodeScanFragmentToInitCameraPermissionRequest(target: QrcodeScanFragment) : PermissionRequest {
    /**
     * Weak, so a pending request never keeps the fragment alive; proceed and cancel do nothing
     * once it is gone.
     */
    private val weakTarget: WeakReference<QrcodeScanFragment> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        PermissionUtils.requestPermissions(target, PERMISSION_TOINITCAMERA, REQUEST_TOINITCAMERA)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.showDeniedForCamera()
    }
}
