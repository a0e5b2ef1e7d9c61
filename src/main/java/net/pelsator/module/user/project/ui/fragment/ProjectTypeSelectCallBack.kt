/*
 * Handles a choice from the type dialog by passing the fragment's typeData and the chosen item's
 * name to updateType.
 */
package net.pelsator.module.user.project.ui.fragment

import net.pelsator.lib.ui.select.YZSelectItem
import net.pelsator.lib.ui.yzdialog.YZSelectBottomDialog
import net.pelsator.module.baseService.utils.DialogSelectCallBacks

internal class ProjectTypeSelectCallBack(private val clickListener: ProjectTypeClickListener) : DialogSelectCallBacks {
    override fun onDialogItemSelect(t: YZSelectItem, dialog: YZSelectBottomDialog) {
        // Dismissal comes before the null check, so the dialog closes even when typeData is null
        // and no update happens.
        dialog.dismiss()
        if (clickListener.fragment.typeData == null) {
            return
        }
        clickListener.fragment.updateType(clickListener.fragment.typeData!!, t.name)
    }
}
