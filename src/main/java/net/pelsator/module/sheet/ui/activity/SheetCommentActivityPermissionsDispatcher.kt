/*
 * Gates three actions of SheetCommentActivity on runtime permissions: picking a picture and
 * picking a photo need the camera, and the record dialog needs audio recording. Each check
 * function runs its action at once if the permission is held. If not, it shows a rationale
 * carrying a request object, or asks the system directly under the action's own request code.
 * onRequestPermissionsResult matches that code and runs the action. After a denial, it tells a
 * permanent refusal from a plain one. Nothing is stored between request and result, since none of
 * these actions takes arguments.
 */
package net.pelsator.module.sheet.ui.activity

import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils

private val  PERMISSION_MOVETOSELECTPICTURE = arrayOf("android.permission.CAMERA")

/**
 * The codes 2, 1 and 3 must stay distinct, because onRequestPermissionsResult tells the three
 * actions apart only by them.
 */
private  var REQUEST_MOVETOSELECTPICTURE = 2

private val PERMISSION_MOVETOSELECTPHOTO = arrayOf("android.permission.CAMERA")

private val REQUEST_MOVETOSELECTPHOTO = 1

private val PERMISSION_SHOWRECODEDIALOG = arrayOf("android.permission.RECORD_AUDIO")

private var REQUEST_SHOWRECODEDIALOG = 3


fun SheetCommentActivity.moveToSelectPictureWithPermissionCheck(){
    if (PermissionUtils.hasSelfPermissions(this,*PERMISSION_MOVETOSELECTPICTURE)){
        this.moveToSelectPicture()
    }else{
        if (PermissionUtils.shouldShowRequestPermissionRationale(this,*PERMISSION_MOVETOSELECTPICTURE)){
            // The rationale receives a request whose proceed asks again with this same code and
            // whose cancel reports a denial.
            SheetCommentActivityMoveToSelectPicturePermissionRequest(this)?.let { this.showRationaleForCamera(it) }
        }else{
            ActivityCompat.requestPermissions(this,PERMISSION_MOVETOSELECTPICTURE, REQUEST_MOVETOSELECTPICTURE)
        }
    }
}




fun  SheetCommentActivity.moveToSelectPhotoWithPermissionCheck() {
    val target = this
    if (PermissionUtils.hasSelfPermissions(target, *PERMISSION_MOVETOSELECTPHOTO)) {
        target.moveToSelectPhoto()
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(target, *PERMISSION_MOVETOSELECTPHOTO)) {
            SheetCommentActivityMoveToSelectPhotoPermissionRequest(target)?.let { target.showRationaleForCamera(it) }
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_MOVETOSELECTPHOTO, REQUEST_MOVETOSELECTPHOTO)
        }
    }
}

fun SheetCommentActivity.showRecodeDialogWithPermissionCheck() {
    val target = this
    if (PermissionUtils.hasSelfPermissions(target, *PERMISSION_SHOWRECODEDIALOG)) {
        target.showRecodeDialog()
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(target, *PERMISSION_SHOWRECODEDIALOG)) {
            SheetCommentActivityShowRecodeDialogPermissionRequest(target)?.let { target.showRationaleForRecord(it) }
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWRECODEDIALOG, REQUEST_SHOWRECODEDIALOG)
        }
    }
}

/**
 * Codes not listed here fall through the when and are ignored.
 */
fun  SheetCommentActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    val target = this
    when (requestCode) {
        REQUEST_MOVETOSELECTPICTURE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                target.moveToSelectPicture()
            } else {
                // After a denial, a false rationale flag means the user chose not to be asked
                // again, so the never-ask message is shown. Otherwise the ordinary denial message
                // is shown.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target, *PERMISSION_MOVETOSELECTPICTURE)) {
                    target.showNeverAskForCamera()
                } else {
                    target.showDeniedForCamera()
                }
            }
            return
        }
        REQUEST_MOVETOSELECTPHOTO -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                target.moveToSelectPhoto()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target, *PERMISSION_MOVETOSELECTPHOTO)) {
                    target.showNeverAskForCamera()
                } else {
                    target.showDeniedForCamera()
                }
            }
            return
        }

        REQUEST_SHOWRECODEDIALOG -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                target.showRecodeDialog()
            } else {
                // Same split as the camera cases, but with the record messages.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target, *PERMISSION_SHOWRECODEDIALOG)) {
                    target.showNeverAskForRecord()
                } else {
                    target.showDeniedForRecord()
                }
            }
            return
        }
    }
}

/**
 * Holds the activity weakly, and proceed and cancel do nothing once it has been collected.
 */
private class SheetCommentActivityMoveToSelectPhotoPermissionRequest(target: SheetCommentActivity) : PermissionRequest {

    private val weakTarget: WeakReference<SheetCommentActivity>

    init {
        weakTarget = WeakReference(target)
    }

    override fun proceed() {
        val target = weakTarget.get() ?: return

        ActivityCompat.requestPermissions(target, PERMISSION_MOVETOSELECTPHOTO, REQUEST_MOVETOSELECTPHOTO)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return

        target.showDeniedForCamera()
    }
}

/**
 * Same as the photo request but under the picture request code, so the result routes back to
 * moveToSelectPicture.
 */
private class SheetCommentActivityMoveToSelectPicturePermissionRequest(target: SheetCommentActivity) : PermissionRequest {

    private val weakTarget: WeakReference<SheetCommentActivity>

    init {
        weakTarget = WeakReference(target)
    }

    override fun proceed() {
        val target = weakTarget.get() ?: return

        ActivityCompat.requestPermissions(target, PERMISSION_MOVETOSELECTPICTURE, REQUEST_MOVETOSELECTPICTURE)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return

        target.showDeniedForCamera()
    }
}

/**
 * Proceeding asks for the record-audio permission, and cancelling shows the record denial rather
 * than the camera one.
 */
private class SheetCommentActivityShowRecodeDialogPermissionRequest(target: SheetCommentActivity) : PermissionRequest {

    private val weakTarget: WeakReference<SheetCommentActivity>

    init {
        weakTarget = WeakReference(target)
    }

    override fun proceed() {
        val target = weakTarget.get() ?: return

        ActivityCompat.requestPermissions(target, PERMISSION_SHOWRECODEDIALOG, REQUEST_SHOWRECODEDIALOG)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return

        target.showDeniedForRecord()
    }
}
