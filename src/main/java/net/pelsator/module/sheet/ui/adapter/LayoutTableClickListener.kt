/*
 * Opens the full-screen table editor for one layout-table field. It first rebuilds the field's
 * current data through the adapter, then hands the data and a LayoutTableValueCallBack to
 * LayoutTableEditActivity, and finally starts it with the adapter's state flags.
 */
package net.pelsator.module.sheet.ui.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.module.baseService.entity.sheet.entity.customdata.LayoutTableSheet
import net.pelsator.module.baseService.entity.sheet.entity.customdata.SheetField
import net.pelsator.module.sheet.ui.activity.LayoutTableEditActivity

class LayoutTableClickListener(val adapter: SheetsCustomViewAdapter,
                               val holder: RecyclerView.ViewHolder,
                               val sheetField: SheetField,
                               val isDraft: Boolean,
                               val layoutTableAdapter: SheetLayoutTableCustomViewAdapter,
                               val position: Int):View.OnClickListener {
    override fun onClick(view: View) {
        //初始化所有数据
        val data = adapter.buildLayoutTableViewHolder(holder, sheetField, false,isDraft,-1)
        // The data and the callback are set before startActivity, so the editor has both when it
        // starts.
        LayoutTableEditActivity.setData(LayoutTableSheet.copyData(sheetField, data))
        // The callback keeps this listener so it can later reach the table adapter and the row
        // position.
        LayoutTableEditActivity.setCallBack(LayoutTableValueCallBack(this))
        adapter.context.startActivity(LayoutTableEditActivity.getCallingIntent(adapter.context, sheetField.title, adapter.processed, adapter.isFinish, adapter.isDetail, adapter.hasNode, adapter.isUnprocessAssign))
    }
}
