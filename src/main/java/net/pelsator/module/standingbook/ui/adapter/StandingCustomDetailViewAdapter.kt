/*
 * Detail-view adapter that runs SheetsCustomViewAdapter's title setup and then shows or hides the
 * sheet_item_title view according to SheetField.isVisible.
 */
package net.pelsator.module.standingbook.ui.adapter

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.module.baseService.entity.sheet.entity.customdata.SheetField
import net.pelsator.module.baseService.paint.YZSheetTitleView
import net.pelsator.module.sheet.R
import net.pelsator.module.sheet.ui.adapter.SheetsCustomViewAdapter

class StandingCustomDetailViewAdapter(context: Context) : SheetsCustomViewAdapter(context) {

    /**
     * This runs after super.initTitle, so the visibility set here replaces whatever the parent
     * gave the title. Rows without a title view return early. A null isVisible throws
     * NullPointerException.
     */
    override fun initTitle(holder: RecyclerView.ViewHolder, data: SheetField) {
        super.initTitle(holder, data)
        val titleView = holder.itemView.findViewById<YZSheetTitleView>(R.id.sheet_item_title) ?: return

        when (data.isVisible) {
            !is Boolean -> throw NullPointerException()
            false -> titleView.visibility = View.GONE
            true -> titleView.visibility = View.VISIBLE
            else -> {}
        }
    }

}
