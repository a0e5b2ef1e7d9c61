/*
 * Lets the rationale dialog resume or cancel the SplashActivity permission request.
 */
package net.pelsator.sollavia.ui.activity

import androidx.core.app.ActivityCompat

import java.lang.ref.WeakReference

import permissions.dispatcher.PermissionRequest

internal class SplashActivityToLoginPermissionRequest(target: SplashActivity) : PermissionRequest {

    /**
     * Held weakly so that an open dialog cannot keep a destroyed activity alive. If the activity
     * has been collected, proceed and cancel do nothing.
     */
    private val weakTarget: WeakReference<SplashActivity>

    init {
        this.weakTarget = WeakReference(target)
    }

    override fun proceed() {
        val target = this.weakTarget.get() ?: return
        ActivityCompat.requestPermissions(target, PERMISSION_TOLOGIN, REQUEST_TOLOGIN)

    }

    override fun cancel() {
        val target = this.weakTarget.get() ?: return
        target.showDeniedForWriteExternal()
    }
}
