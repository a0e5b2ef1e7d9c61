/*
 * Runs showRecodeDialog only once the record permissions are granted. If they are already held it
 * runs at once; if a rationale is due, a request object goes to showRationaleForRecord; otherwise
 * the system prompt is shown. The onRequestPermissionsResult below is an extension with a
 * different signature, so it does not override the activity's callback, and the activity must pass
 * requestCode and grantResults to it.
 */
package net.pelsator.module.topic.ui.activity

import androidx.core.app.ActivityCompat

import permissions.dispatcher.PermissionUtils

// REQUEST_SHOWRECODEDIALOG and PERMISSION_SHOWRECODEDIALOG are the package's, declared once in
// TopicResponseActivityPermissionsDispatcher.kt: matched in onRequestPermissionsResult and reused
// by the rationale request's proceed().

fun TopicCreateActivity.showRecodeDialogWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_SHOWRECODEDIALOG)) {
        showRecodeDialog()
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SHOWRECODEDIALOG)) {
            showRationaleForRecord(TopicCreateActivityShowRecodeDialogPermissionRequest(this))
        } else {
            ActivityCompat.requestPermissions(this, PERMISSION_SHOWRECODEDIALOG, REQUEST_SHOWRECODEDIALOG)
        }
    }
}

fun TopicCreateActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_SHOWRECODEDIALOG -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            showRecodeDialog()
        } else {
            // A denial with no rationale left to show is treated as "never ask again"; otherwise
            // the plain denial is shown.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SHOWRECODEDIALOG)) {
                showNeverAskForRecord()
            } else {
                showDeniedForRecord()
            }
        }
        else -> {
        }
    }
}
