/*
 * Gates moveToSelectPhoto behind the CAMERA and RECORD_AUDIO permissions: it runs at once when
 * both are held, and otherwise they are requested under code 0, with the fragment's override
 * routing the answer back here.
 */
package net.pelsator.module.hotwork.ui.fragment

import permissions.dispatcher.PermissionUtils

private const val REQUEST_MOVETOSELECTPHOTO = 0

private val PERMISSION_MOVETOSELECTPHOTO = arrayOf("android.permission.CAMERA", "android.permission.RECORD_AUDIO")



fun HotworkMediaFragment.moveToSelectPhotoWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(activity, *PERMISSION_MOVETOSELECTPHOTO)) {
        moveToSelectPhoto()
    } else {
        PermissionUtils.requestPermissions(this, PERMISSION_MOVETOSELECTPHOTO, REQUEST_MOVETOSELECTPHOTO)
    }
}

fun HotworkMediaFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_MOVETOSELECTPHOTO -> {
            // The picker opens only if every requested permission was granted; a denial does
            // nothing.
            if ((PermissionUtils.verifyPermissions(*grantResults))) {
                moveToSelectPhoto()
            }
        }
        else -> {
        }
    }
}
