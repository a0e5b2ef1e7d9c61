/*
 * Handles a choice from the scale dialog by passing the fragment's distributionData and the chosen
 * item's name to updateScale.
 */
package net.pelsator.module.user.project.ui.fragment

import net.pelsator.lib.ui.select.YZSelectItem
import net.pelsator.lib.ui.yzdialog.YZSelectBottomDialog
import net.pelsator.module.baseService.utils.DialogSelectCallBacks

internal class ProjectScaleSelectCallBack(private val clickListener: ProjectScaleClickListener) : DialogSelectCallBacks {
    override fun onDialogItemSelect(t: YZSelectItem, dialog: YZSelectBottomDialog) {
        // Dismissal comes before the null check, so the dialog closes even when distributionData
        // is null and no update happens.
        dialog.dismiss()
        if (clickListener.fragment.distributionData == null) {
            return
        }
        clickListener.fragment.updateScale(clickListener.fragment.distributionData!!, t.name)
    }
}
