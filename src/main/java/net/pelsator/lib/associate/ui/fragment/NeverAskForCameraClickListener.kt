/*
 * Positive-button handler for the camera never-ask-again dialog. It opens settings through
 * YZPermissionUtils.moveToSetting, using the fragment's context.
 */
package net.pelsator.lib.associate.ui.fragment

import androidx.appcompat.app.AppCompatDialog

import net.pelsator.lib.common.util.YZPermissionUtils
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder

internal class NeverAskForCameraClickListener(private val fragment: AssociateAddMediaFragment) : YZDialogBuilder.OnPositiveClickListener {
    override fun onClick(baseDialog: AppCompatDialog?) {
        YZPermissionUtils.moveToSetting(fragment.context())
    }
}
