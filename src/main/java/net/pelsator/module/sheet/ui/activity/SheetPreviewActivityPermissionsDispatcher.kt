/*
 * Extension functions gate SheetPreviewActivity.moveToSelectPhoto behind the CAMERA permission.
 * The check function either runs it at once or asks the system for the permission. The result
 * handler runs it only when every grant result is a grant.
 */
package net.pelsator.module.sheet.ui.activity

import android.app.Activity
import android.content.Context

import androidx.core.app.ActivityCompat

import permissions.dispatcher.PermissionUtils

private val REQUEST_MOVETOSELECTPHOTO = 5

private val PERMISSION_MOVETOSELECTPHOTO = arrayOf("android.permission.CAMERA")

fun SheetPreviewActivity.moveToSelectPhotoWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this as Context, *PERMISSION_MOVETOSELECTPHOTO)) {
        moveToSelectPhoto()
    } else {
        ActivityCompat.requestPermissions(this as Activity, PERMISSION_MOVETOSELECTPHOTO, REQUEST_MOVETOSELECTPHOTO)
    }
}

/**
 * Request codes other than REQUEST_MOVETOSELECTPHOTO are ignored, and a denial does nothing
 * further.
 */
fun SheetPreviewActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_MOVETOSELECTPHOTO -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            moveToSelectPhoto()
        }
    }
}
