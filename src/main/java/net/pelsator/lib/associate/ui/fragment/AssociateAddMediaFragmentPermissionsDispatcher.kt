/*
 * Gates moveToSelectPhoto on camera and audio permissions. It runs at once when both are held;
 * otherwise they are requested with code 1, and the result callback runs it only if all were
 * granted.
 */
package net.pelsator.lib.associate.ui.fragment

import permissions.dispatcher.PermissionUtils

private const val REQUEST_MOVETOSELECTPHOTO = 1

private val PERMISSION_MOVETOSELECTPHOTO = arrayOf("android.permission.CAMERA", "android.permission.RECORD_AUDIO")

fun AssociateAddMediaFragment.moveToSelectPhotoWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(activity, *PERMISSION_MOVETOSELECTPHOTO)) {
        moveToSelectPhoto()
    } else {
        (PermissionUtils.requestPermissions(this, PERMISSION_MOVETOSELECTPHOTO, REQUEST_MOVETOSELECTPHOTO))
    }
}

fun AssociateAddMediaFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
  when (requestCode) {
    REQUEST_MOVETOSELECTPHOTO -> {
      if (PermissionUtils.verifyPermissions(*grantResults))
          moveToSelectPhoto()
      }
    }
}
