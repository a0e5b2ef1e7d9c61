/*
 * Positive-button listener for a dialog that calls YZPermissionUtils.moveToSetting with the held
 * fragment's context.
 */
package net.pelsator.module.hotwork.ui.fragment

import androidx.appcompat.app.AppCompatDialog
import net.pelsator.lib.common.util.YZPermissionUtils
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder

internal class MoveToSettingClickListener(private val fragment: HotworkMediaFragment) : YZDialogBuilder.OnPositiveClickListener {
    override fun onClick(dialog: AppCompatDialog) {
        YZPermissionUtils.moveToSetting(fragment.context())
    }

}
