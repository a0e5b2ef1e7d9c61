/*
 * Holds a pending camera permission request shown with the rationale: proceed asks Android for the
 * permission and cancel reports denial, and both do nothing once the weakly held activity is gone.
 */
package net.pelsator.module.scan.ui.activity

import androidx.core.app.ActivityCompat

import java.lang.ref.WeakReference

import permissions.dispatcher.PermissionRequest

internal class QrCodeScanActivityToInitCameraPermissionRequest(target: QrCodeScanActivity) : PermissionRequest {
    private val weakTarget: WeakReference<QrCodeScanActivity> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(target, PERMISSION_TOINITCAMERA, REQUEST_TOINITCAMERA)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.showDeniedForCamera()
    }
}
