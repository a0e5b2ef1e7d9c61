package net.pelsator.module.sheet.ui.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.internal.LinkedTreeMap

import kotlin.jvm.internal.Ref

import net.pelsator.module.baseService.entity.sheet.entity.customdata.SheetField

/**
 * Expands a child sheet on click; the Ref holders share state with the code that created the
 * listener.
 */
class ChildSheetClickListener(val adapter: SheetsCustomViewAdapter,
                              val isAllClose: Ref.BooleanRef,
                              val sheetFilId: String,
                              val sheetFields: MutableList<SheetField>,
                              val childList: ArrayList<SheetField>,
                              val sheetChildRootView: LinearLayout,
                              val tvPickupAllChildSheetView: TextView,
                              val isEditable: Ref.ObjectRef<kotlin.Any?>,
                              val tempMap: LinkedTreeMap<*, *>) : View.OnClickListener {
    override fun onClick(view: View) {
        // Cleared first, because once this child opens, not all children are closed.
        isAllClose.element = false
        // isEditable is read at click time, so later changes to the shared ref take effect.
        adapter.addSheetChildView(sheetFilId, sheetFields,childList, sheetChildRootView,tvPickupAllChildSheetView,isEditable.element as kotlin.Boolean?, tempMap)
        adapter.checkIsEmpty(childList,tvPickupAllChildSheetView)
    }
}
