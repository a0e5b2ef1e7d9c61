/*
 * Lists sheet names in a RecyclerView and keeps each sheet's id and category in lists parallel to
 * the names, so one index addresses all three. setNetSheets replaces the contents. bindView sets
 * each row's title and its right icon according to delMode. A row tap or the arrow icon opens the
 * detail route with that row's id and category, while in delete mode the icon removes the row from
 * every list.
 */
package net.pelsator.lib.associate.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.lib.associate.R
import net.pelsator.lib.ui.associate.YZSheetItemView
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.baseService.entity.sheet.entity.NetSheet

class SheetAssociateAdapter(context: Context) : BaseRecyclerViewAdapter<String, SheetAssociateAdapter.ViewHolder>(context) {

    /**
     * Read only in bindView, so a change shows only once rows are rebound.
     */
    var delMode: Boolean = false
    /**
     * Fallback category for sheets that have none and for rows without a per-row entry.
     */
    var category: String = ""
    private var categorys: MutableList<String> = arrayListOf()
    val ids: MutableList<String> = arrayListOf()

    override fun createView(group: ViewGroup?, i: Int): ViewHolder {
        val view = layoutInflater.inflate(R.layout.associate_item_sheet_associate, group, false)
        return ViewHolder(view)
    }

    override fun bindView(holder: ViewHolder?, position: Int) {
        val data = objectList[position] ?: return
        holder ?: return
        holder.itemSheet.setTitle(data)
        if (delMode) {
            holder.itemSheet.setRightIconResources(R.drawable.base_ic_common_attach_del)
            // The position is captured at bind time, which is why removeItem rebinds the rows
            // after the removed one.
            holder.itemSheet.setRightIconClickLisenter(View.OnClickListener { removeItem(data, position) })
        } else {
            holder.itemSheet.setRightIconResources(R.drawable.base_ic_common_arrows)
            holder.itemSheet.setRightIconClickLisenter(View.OnClickListener { moveToDetail(position) })
        }
        holder.itemSheet.setOnClickListener(View.OnClickListener { moveToDetail(position) })
    }

    private fun moveToDetail(i: Int) {
        // Uses the per-row category when one exists at this index, otherwise the adapter-wide
        // category.
        if (categorys.size > i) {
            ARouter.getInstance()
                    .build("/form/detail")
                    .withString("KEK_SHEET_ID",ids[i])
                    .withString("KEK_SHEET_CATEGORY",categorys[i])
                    .navigation()
        } else {
            ARouter.getInstance()
                    .build("/form/detail")
                    .withString("KEK_SHEET_ID", ids[i])
                    .withString("KEK_SHEET_CATEGORY", category)
                    .navigation()
        }
    }

    fun setNetSheets(sheets: List<NetSheet>) {

        objectList.clear()
        categorys.clear()
        ids.clear()
        sheets.forEach {
            objectList.add(it.name)
            // A sheet with a null id throws here, leaving the lists partly filled.
            categorys.add(it.category ?: category)
            ids.add(it.id!!)
        }
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var itemSheet: YZSheetItemView = itemView.findViewById(R.id.associate_item_sheet_associate)
            private set
    }

    fun removeItem(item: Any, i: Int) {
        objectList.removeAt(i)
        ids.removeAt(i)
        // keep categories aligned with ids
        if (categorys.size > i) {
            categorys.removeAt(i)
        }
        notifyItemRemoved(i)
        // Rebinds the rows that shifted up so their click listeners capture their new positions.
        notifyItemRangeChanged(i, objectList.size)
    }

}
