/*
 * Positive-button handler that sends the user to the settings screen through
 * YZPermissionUtils.moveToSetting, using the fragment's context.
 */
package net.pelsator.module.document.ui.fragment

import androidx.appcompat.app.AppCompatDialog
import net.pelsator.lib.common.util.YZPermissionUtils
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder

internal class BaseDocumentFragmentShowNeverAskForCameraListener(private val fragment: BaseDocumentFragment<*>) : YZDialogBuilder.OnPositiveClickListener {
  override fun onClick(dialog: AppCompatDialog?) {
    YZPermissionUtils.moveToSetting(fragment.context())
  }
}
