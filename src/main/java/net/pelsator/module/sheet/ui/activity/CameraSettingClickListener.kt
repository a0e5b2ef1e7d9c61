/*
 * Positive-button listener that calls YZPermissionUtils.moveToSetting with the context of the
 * activity assigned to it.
 */
package net.pelsator.module.sheet.ui.activity

import androidx.appcompat.app.AppCompatDialog

import net.pelsator.lib.common.util.YZPermissionUtils
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder

internal class CameraSettingClickListener : YZDialogBuilder.OnPositiveClickListener {
    /**
     * Must be set before the button is clicked, or the !! in onClick throws.
     */
    var activity: LayoutTableEditActivity? = null

    override fun onClick(dialog: AppCompatDialog?) {
        YZPermissionUtils.moveToSetting(activity!!.context())
    }
}
