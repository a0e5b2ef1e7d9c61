/*
 * Gates the media-recording step behind camera and microphone permissions. The check function
 * either proceeds at once or asks the system, and the result handler proceeds only when the answer
 * for its request code grants everything.
 */
package net.pelsator.module.document.ui.fragment

import android.Manifest

import net.pelsator.module.document.contract.IDocumentContract
import net.pelsator.module.document.presenter.BaseDocumentPresenter

import permissions.dispatcher.PermissionUtils

/**
 * Request code that ties the system's answer back to this request; the result handler matches on
 * it.
 */
private val REQUEST_MOVETOSELECTMEDIA = 0
private val PERMISSION_MOVETOSELECTMEDIA = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

/**
 * @desc 录制多媒体权限申请
 */
fun <T : BaseDocumentPresenter<out IDocumentContract.IDocumentView>> BaseDocumentFragment<T>.moveToSelectMediaWithPermissionCheck() {
    // Both camera and audio must already be held to skip the request.
    val permissionResult = PermissionUtils.hasSelfPermissions(activity, *PERMISSION_MOVETOSELECTMEDIA)
    if (permissionResult) {
        this.moveToSelectMedia()
    } else {
        PermissionUtils.requestPermissions(this, PERMISSION_MOVETOSELECTMEDIA, REQUEST_MOVETOSELECTMEDIA)
    }
}

fun <T : BaseDocumentPresenter<out IDocumentContract.IDocumentView>> BaseDocumentFragment<T>.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    // True only if every entry is granted, so denying either permission skips moveToSelectMedia;
    // other request codes are ignored.
    val permissionResult = PermissionUtils.verifyPermissions(*grantResults)
    when (requestCode) {
        REQUEST_MOVETOSELECTMEDIA -> if (permissionResult) {
            this.moveToSelectMedia()
        }
    }
}
