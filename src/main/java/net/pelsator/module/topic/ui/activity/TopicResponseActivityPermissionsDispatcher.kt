/*
 * Puts three actions of TopicResponseActivity behind runtime permissions: two actions need the
 * camera and one needs audio recording. Each WithPermissionCheck function runs its action at once
 * if the permission is already held. Otherwise it shows a rationale with a PermissionRequest
 * object, or asks the system directly under that action's own request code. The activity must pass
 * its permission results to onRequestPermissionsResult, which uses the code to pick the action or
 * a denied or never-ask handler.
 */
package net.pelsator.module.topic.ui.activity

import androidx.core.app.ActivityCompat

import permissions.dispatcher.PermissionUtils

/**
 * Codes 1, 2 and 3 must stay distinct, because onRequestPermissionsResult tells the three flows
 * apart only by this number. The photo and picture flows ask for the same permission.
 */
internal val REQUEST_MOVETOSELECTPHOTO = 1
internal val PERMISSION_MOVETOSELECTPHOTO = arrayOf("android.permission.CAMERA")
internal val REQUEST_MOVETOSELECTPICTURE = 2
internal val PERMISSION_MOVETOSELECTPICTURE = arrayOf("android.permission.CAMERA")
internal val REQUEST_SHOWRECODEDIALOG = 3
internal val PERMISSION_SHOWRECODEDIALOG = arrayOf("android.permission.RECORD_AUDIO")
/**
 * A rationale is shown only when the system asks for one. Otherwise the system dialog opens at
 * once, and its answer comes back through onRequestPermissionsResult with code 2.
 */
internal fun TopicResponseActivity.moveToSelectPictureWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_MOVETOSELECTPICTURE)) {
        moveToSelectPicture()
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_MOVETOSELECTPICTURE)) {
            showRationaleForCamera(TopicResponseActivityMoveToSelectPicturePermissionRequest(this))
        } else {
            ActivityCompat.requestPermissions(this, PERMISSION_MOVETOSELECTPICTURE, REQUEST_MOVETOSELECTPICTURE)
        }
    }
}

internal fun TopicResponseActivity.moveToSelectPhotoWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_MOVETOSELECTPHOTO)) {
        moveToSelectPhoto()
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_MOVETOSELECTPHOTO)) {
            showRationaleForCamera(TopicResponseActivityMoveToSelectPhotoPermissionRequest(this))
        } else {
            ActivityCompat.requestPermissions(this, PERMISSION_MOVETOSELECTPHOTO, REQUEST_MOVETOSELECTPHOTO)
        }
    }
}

internal fun TopicResponseActivity.showRecodeDialogWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_SHOWRECODEDIALOG)) {
        showRecodeDialog()
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SHOWRECODEDIALOG)) {
            showRationaleForRecord(TopicResponseActivityShowRecodeDialogPermissionRequest(this))
        } else {
            ActivityCompat.requestPermissions(this, PERMISSION_SHOWRECODEDIALOG, REQUEST_SHOWRECODEDIALOG)
        }
    }
}

/**
 * After a refusal, a false rationale check is taken to mean never-ask-again, so the never-ask
 * handler runs; a true check means a plain denial. An unknown request code matches no branch and
 * does nothing.
 */
internal fun TopicResponseActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_MOVETOSELECTPICTURE -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            moveToSelectPicture()
        } else {
            if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_MOVETOSELECTPICTURE)) {
                showNeverAskForCamera()
            } else {
                showDeniedForCamera()
            }
        }
        REQUEST_MOVETOSELECTPHOTO -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            moveToSelectPhoto()
        } else {
            if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_MOVETOSELECTPHOTO)) {
                showNeverAskForCamera()
            } else {
                showDeniedForCamera()
            }
        }
        REQUEST_SHOWRECODEDIALOG -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            showRecodeDialog()
        } else {
            if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SHOWRECODEDIALOG)) {
                showNeverAskForRecord()
            } else {
                showDeniedForRecord()
            }
        }
    }
}
