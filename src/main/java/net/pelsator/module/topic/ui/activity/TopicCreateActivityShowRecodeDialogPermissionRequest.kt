/*
 * Lets the rationale UI continue or abort the record permission request for TopicCreateActivity
 * without keeping the activity alive.
 */
package net.pelsator.module.topic.ui.activity

import androidx.core.app.ActivityCompat

import java.lang.ref.WeakReference

import permissions.dispatcher.PermissionRequest

internal class TopicCreateActivityShowRecodeDialogPermissionRequest(target: TopicCreateActivity) : PermissionRequest {
    private val weakTarget: WeakReference<TopicCreateActivity>

    init {
        this.weakTarget = WeakReference(target)
    }

    override fun proceed() {
        // If the activity has already been collected, both proceed and cancel do nothing.
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWRECODEDIALOG, REQUEST_SHOWRECODEDIALOG)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.showDeniedForRecord()
    }
}
