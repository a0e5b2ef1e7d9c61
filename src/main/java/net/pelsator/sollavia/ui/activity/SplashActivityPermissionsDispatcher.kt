/*
 * Guards the move to login behind the storage write permission. It also routes the system's
 * permission result back to the SplashActivity callbacks, using one shared request code and
 * permission array.
 */
package net.pelsator.sollavia.ui.activity

import android.Manifest

import androidx.core.app.ActivityCompat

import permissions.dispatcher.PermissionUtils

/**
 * onRequestPermissionsResult matches results by this code. Any other code is ignored.
 */
internal const val REQUEST_TOLOGIN = 0

internal val PERMISSION_TOLOGIN = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

/**
 * Calls [SplashActivity.toLogin] once the storage write permission is granted,
 * showing the rationale or requesting the permission otherwise.
 */
public fun SplashActivity.toLoginWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_TOLOGIN)) {
        toLogin()
    } else {
        // The rationale dialog is shown only when the user has already refused once without
        // choosing "never ask again".
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_TOLOGIN)) {
            showRationaleForWriteExternal(SplashActivityToLoginPermissionRequest(this))
        } else {
            ActivityCompat.requestPermissions(this, PERMISSION_TOLOGIN, REQUEST_TOLOGIN)
        }
    }
}

/**
 * Dispatches the result of the storage permission request.
 */
public fun SplashActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_TOLOGIN -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            toLogin()
        } else {
            // After a refusal, a false rationale flag means the user chose "never ask again", so
            // the permanent-denial handler runs.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_TOLOGIN)) {
                showNeverAskForCallPhone()
            } else {
                showDeniedForWriteExternal()
            }
        }
    }
}
