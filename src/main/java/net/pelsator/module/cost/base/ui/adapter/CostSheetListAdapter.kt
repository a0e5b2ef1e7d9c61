/*
 * Lists sheets as rows with a fixed sheet icon and the sheet name. It uses the baseService
 * directory row layout with view ids from the sheet module. The two position-based setters change
 * links and data on the backing items without refreshing the list, since neither value appears in
 * the row.
 */
package net.pelsator.module.cost.base.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.R
import net.pelsator.module.baseService.entity.sheet.entity.FieldLink
import net.pelsator.module.cost.base.model.entity.SheetFieldsData

class CostSheetListAdapter(context: Context) : BaseRecyclerViewAdapter<SheetFieldsData, CostSheetListAdapter.SheetsTemplateViewHolder>(context) {
    override fun createView(parent: ViewGroup?, viewType: Int): CostSheetListAdapter.SheetsTemplateViewHolder {
        val itemView = layoutInflater.inflate(R.layout.base_item_dir, parent, false)
        return SheetsTemplateViewHolder(itemView)
    }

    override fun bindView(holder: CostSheetListAdapter.SheetsTemplateViewHolder?, position: Int) {
        val sheetsTemplate = getObject(position)
        // A null item or a null holder leaves the row untouched.
        if (sheetsTemplate == null || holder == null) {
            return
        }
        holder.icon!!.setImageResource(net.pelsator.module.sheet.R.drawable.sheet_ic_common_sheet)
        // TextUtils.isEmpty counts null as empty, so a missing name clears the text instead of
        // keeping a recycled row's old label.
        if (TextUtils.isEmpty(sheetsTemplate!!.name)) {
            holder.text!!.text = ""
        } else {
            holder.text!!.text = sheetsTemplate.name
        }
    }


    /**
     * An empty list keeps the previous links. An out-of-range groupPosition throws from the list
     * access.
     */
    fun updataLinkedFields(linkedlist: List<FieldLink>, groupPosition: Int) {
        if (linkedlist.isNotEmpty()) {
            objectList[groupPosition]!!.fieldLinks = linkedlist
        }
    }

    fun updateData(text: String?, groupPosition: Int) {
        objectList[groupPosition]!!.sheetData?.data = text
    }

    inner class SheetsTemplateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Views are looked up once, when the holder is created; the nullable cast yields null if
         * the layout lacks the id.
         */
        val icon: ImageView? = view.findViewById(net.pelsator.module.sheet.R.id.base_iv_viewport_icon) as ImageView?
        val text: TextView? = view.findViewById(net.pelsator.module.sheet.R.id.base_tv_dir_name) as TextView?

    }
}
