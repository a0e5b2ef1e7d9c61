/*
 * Wraps a pending CAMERA permission request so that a rationale UI can later go on with it through
 * proceed or drop it through cancel, holding the fragment only weakly.
 */
package net.pelsator.module.sheet.ui.fragment

import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils

internal class SheetMediaFragmentMoveToSelectPhotoPermissionRequest(target: SheetMediaFragment) : PermissionRequest {
    private val weakTarget: WeakReference<SheetMediaFragment> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        // Asks again with the same permissions and request code as the dispatcher, so the result
        // comes back through onRequestPermissionsResult.
        PermissionUtils.requestPermissions(target, PERMISSION_MOVETOSELECTPHOTO, REQUEST_MOVETOSELECTPHOTO)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.showDeniedForCamera()
    }
}
