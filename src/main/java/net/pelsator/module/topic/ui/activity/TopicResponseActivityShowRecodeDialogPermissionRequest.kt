/*
 * Lets an audio rationale prompt on TopicResponseActivity resume or abandon the recording-dialog
 * permission request, holding the activity weakly so the prompt does not keep it alive.
 */
package net.pelsator.module.topic.ui.activity

import androidx.core.app.ActivityCompat

import java.lang.ref.WeakReference

import permissions.dispatcher.PermissionRequest

internal class TopicResponseActivityShowRecodeDialogPermissionRequest(target: TopicResponseActivity) : PermissionRequest {
    private val weakTarget: WeakReference<TopicResponseActivity>

    init { this.weakTarget = WeakReference(target) }
    override fun proceed() {
        // Once the activity is gone, both callbacks return quietly, and neither a request nor a
        // denial message is made.
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWRECODEDIALOG, REQUEST_SHOWRECODEDIALOG)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.showDeniedForRecord()
    }
}
