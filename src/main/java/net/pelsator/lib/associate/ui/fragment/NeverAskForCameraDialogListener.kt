/*
 * Positive-button handler that calls YZPermissionUtils.moveToSetting with the assigned fragment's
 * context; fragment is lateinit and must be set before any click.
 */
package net.pelsator.lib.associate.ui.fragment

import androidx.appcompat.app.AppCompatDialog

import net.pelsator.lib.common.util.YZPermissionUtils
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder

class NeverAskForCameraDialogListener:YZDialogBuilder.OnPositiveClickListener{
    lateinit var fragment:AssociateAddDocFragment

    override fun onClick(dialog: AppCompatDialog) {
            YZPermissionUtils.moveToSetting(fragment?.context())
    }
}
