/*
 * Resumes or drops the location permission request that initMapWithPermissionCheck holds back
 * behind a rationale. proceed asks with the same permissions and code, so
 * onRequestPermissionsResult handles the answer, while cancel reports a denial. Because of the
 * weak reference, both do nothing once the activity is gone.
 */
package net.pelsator.module.model.material.activity

import androidx.core.app.ActivityCompat

import java.lang.ref.WeakReference

import permissions.dispatcher.PermissionRequest

internal class MaterialsBillDetailActivityInitMapPermissionRequest constructor(target: MaterialsBillDetailActivity) : PermissionRequest {
    private val weakTarget: WeakReference<MaterialsBillDetailActivity> = WeakReference<MaterialsBillDetailActivity>(target)

    override fun proceed() {
        val target: MaterialsBillDetailActivity? = weakTarget.get()
        if (target == null) return
        ActivityCompat.requestPermissions(target, PERMISSION_INITMAP, REQUEST_INITMAP)
    }

    override fun cancel() {
        val target: MaterialsBillDetailActivity? = weakTarget.get()
        if (target == null) return
        target.showDeniedForCamera()
    }
}
