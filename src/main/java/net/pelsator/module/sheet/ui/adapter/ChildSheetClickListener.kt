/*
 * Adds one more child sheet section when clicked, by passing its stored field list, child views,
 * containers and map back to the adapter's addSheetChildView and then to checkIsEmpty. The
 * listener holds no state of its own beyond these references and the isAllClose flag.
 */
package net.pelsator.module.sheet.ui.adapter

import net.pelsator.module.sheet.ui.view.YZSheetChildSheetView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.internal.LinkedTreeMap


import net.pelsator.module.baseService.entity.sheet.entity.customdata.SheetField

/**
 * Expands a child sheet on click, with the values the adapter had when it created the
 * listener.
 */
class ChildSheetClickListener(val adapter: SheetsCustomViewAdapter,
                              var isAllClose: Boolean,
                              val sheetFilId: String,
                              val sheetFields: List<SheetField>?,
                              val childList: MutableList<YZSheetChildSheetView>,
                              val sheetChildRootView: LinearLayout,
                              val tvPickupAllChildSheetView: TextView,
                              val isEditable: Boolean?,
                              val tempMap: LinkedTreeMap<Int, YZSheetChildSheetView>) : View.OnClickListener {
    override fun onClick(view: View) {
        // This only changes the listener's own copy of the flag, because Boolean is passed by
        // value.
        isAllClose = false
        // The `!!` throws at click time if the listener was built with a null field list.
        adapter.addSheetChildView(sheetFilId, sheetFields!!, childList, sheetChildRootView, tvPickupAllChildSheetView, isEditable, tempMap)
        // This runs after the add, so the empty check sees the child list with the new entry.
        adapter.checkIsEmpty(childList,tvPickupAllChildSheetView)
    }
}
