/*
 * Creation-form adapter that keeps SheetsCustomViewAdapter's title setup, then sets the
 * sheet_item_title view's visibility from the field's isVisible flag.
 */
package net.pelsator.module.standingbook.ui.adapter

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.module.baseService.entity.sheet.entity.customdata.SheetField
import net.pelsator.module.baseService.paint.YZSheetTitleView
import net.pelsator.module.sheet.R
import net.pelsator.module.sheet.ui.adapter.SheetsCustomViewAdapter

class StandingCreateCustomViewAdapter(context: Context) : SheetsCustomViewAdapter(context) {
    // Shows or hides the title according to the field's visibility
    override fun initTitle(holder: RecyclerView.ViewHolder, data: SheetField) {
        super.initTitle(holder, data)
        // Rows whose layout has no sheet_item_title return here and keep the title the parent set
        // up.
        val titleView = holder.itemView.findViewById<YZSheetTitleView>(R.id.sheet_item_title) ?: return

        when (data.isVisible) {
            // A null isVisible throws NullPointerException, so every field bound here needs the
            // flag set.
            !is Boolean -> throw NullPointerException()
            false -> titleView.visibility = View.GONE
            true -> titleView.visibility = View.VISIBLE
            else -> {}
        }
    }
}
