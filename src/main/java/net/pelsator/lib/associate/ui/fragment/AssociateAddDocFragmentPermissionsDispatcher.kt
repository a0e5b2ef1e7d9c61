/*
 * Handles the permission result for AssociateAddDocFragment: for request code 0, moveToSelectMedia
 * runs only when every result was granted, and any other code or a denial does nothing.
 */
package net.pelsator.lib.associate.ui.fragment

import permissions.dispatcher.PermissionUtils

private const val REQUEST_MOVETOSELECTMEDIA = 0

private val PERMISSION_MOVETOSELECTMEDIA = arrayOf("android.permission.CAMERA", "android.permission.RECORD_AUDIO")

fun AssociateAddDocFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
  when (requestCode) {
    REQUEST_MOVETOSELECTMEDIA -> {
      if (PermissionUtils.verifyPermissions(*grantResults))
          moveToSelectMedia()
      }
    }
}
