/*
 * Builds bottom sheets of YZSelectItem choices and passes each tapped non-null row, together with
 * its dialog, to the caller's callback. showDialog and showDialogAllScreen share createDialog,
 * while the icon variant builds its own dialog the same way. A null activity or a null or empty
 * list shows nothing.
 */
package net.pelsator.module.baseService.utils

import android.app.Activity

import com.google.android.material.bottomsheet.BottomSheetBehavior

import net.pelsator.lib.ui.select.YZSelectItem
import net.pelsator.lib.ui.yzdialog.YZSelectBottomDialog
import net.pelsator.lib.ui.yzdialog.YZSelectBottomDialogNew
import net.pelsator.lib.ui.yzdialog.YZSelectDialogAdapter
import net.pelsator.lib.ui.yzdialog.YZSelectDialogAdapterNew

/**
 * Bottom sheets that list choices; the callback gets the tapped row and the dialog to close.
 */
object YZBottomDialogUtils {

    @JvmStatic
    fun showDialog(activity: Activity?, items: List<YZSelectItem>?, callBacks: DialogSelectCallBacks) {
        createDialog(activity, items, callBacks)?.show()
    }

    /** As showDialog, with the sheet opened to its full height. */
    @JvmStatic
    fun showDialogAllScreen(activity: Activity?, items: List<YZSelectItem>?, callBacks: DialogSelectCallBacks) {
        val dialog = createDialog(activity, items, callBacks) ?: return
        dialog.show()
        // After show(), the behavior is switched to expanded, so the sheet opens at full height
        // rather than its collapsed peek height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /** Rows with their icons, at full height. */
    @JvmStatic
    fun showDialogAllScreenwithIcon(activity: Activity?, items: List<YZSelectItem>?, callBacks: DialogSelectCallBacksNew) {
        if (activity == null || items == null || items.isEmpty()) return
        val dialog = YZSelectBottomDialogNew(activity)
        dialog.addData(items)
        dialog.setOnItemClickListener(object : YZSelectDialogAdapterNew.OnItemClickListener {
            override fun onItemClick(item: YZSelectItem?, position: Int) {
                if (item != null) callBacks.onDialogItemSelect(item, dialog)
            }
        })
        dialog.setOwnerActivity(activity)
        dialog.setBackable(true)
        // The icon dialog reaches full height through its own showAllSCreen, not through the
        // behavior state.
        dialog.showAllSCreen()
    }

    private fun createDialog(activity: Activity?, items: List<YZSelectItem>?, callBacks: DialogSelectCallBacks): YZSelectBottomDialog? {
        // Returning null lets both callers skip showing: showDialog through ?. and
        // showDialogAllScreen through its early return.
        if (activity == null || items == null || items.isEmpty()) return null
        val dialog = YZSelectBottomDialog(activity)
        dialog.addData(items)
        dialog.setOnItemClickListener(object : YZSelectDialogAdapter.OnItemClickListener {
            override fun onItemClick(item: YZSelectItem?, position: Int) {
                if (item != null) callBacks.onDialogItemSelect(item, dialog)
            }
        })
        dialog.setOwnerActivity(activity)
        dialog.setBackable(true)
        return dialog
    }
}
